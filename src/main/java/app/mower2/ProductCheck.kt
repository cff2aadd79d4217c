/*
 * Base for checks that match a fixed name against a paired mower product's modes or tags.
 */
package app.mower2

import pairing2.Mower as PairedMower
import weed.Product

sealed class ProductCheck(private val name: String) : ItemHandler() {

    suspend fun findProduct(mower: PairedMower): Boolean {
        val product = mower.fetchModelInfo() as Product
        return matches(product)
    }

    protected fun matches(product: Product) = name in product.modes || name in product.tags

}
