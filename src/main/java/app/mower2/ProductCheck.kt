package app.mower2

import pairing2.PairedMower

sealed class ProductCheck(private val name: String) : ItemHandler() {

    suspend fun findProduct(mower: PairedMower): Boolean {
        val product = mower.modelInfoFlow()
        return matches(product)
    }

    /**
     * A product matches when the name appears in either its modes or its tags.
     */
    protected fun matches(product: Product) = name in product.modes() || name in product.tags()

}
