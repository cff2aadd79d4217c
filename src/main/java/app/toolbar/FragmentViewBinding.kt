@file:JvmName("FragmentViewBindingKt")

package app.toolbar

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Each call returns a new delegate bound to this fragment and factory.
 */
fun <T : ViewBinding> Fragment.viewBindingOf(viewBindingFactory: (View) -> T) =
    ViewBindingDelegate(this, viewBindingFactory)

/**
 * The binding of the fragment's current view, made on first use and made again for a new view.
 */
class ViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBindingFactory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = fragment.requireView()
        return binding?.takeIf { it.root === view } ?: viewBindingFactory(view).also { binding = it }
    }
}
