package app.toolbar

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/*
 * The toolbar calls as the screens write them, each the builder's own member under the screens' name.
 */

fun ToolbarBinder.set(builder: ToolbarModelIntent) = updateToolbar(builder)

/** The drawer screens' toolbar: the menu button on the left unless the model names its own. */
fun ToolbarBinder.updateWithFallback(builder: InitialToolbarModelBuilder.() -> Unit) = initialize(builder)

fun ToolbarBinder.configure(builder: ToolbarModelIntent) = updateToolbar(builder)

fun ToolbarModelWithDrawerBuilder.left(block: ToolbarComponentIntent) = setLeft(block)

fun ToolbarModelWithDrawerBuilder.setLeftAction(block: ToolbarComponentIntent) = setLeft(block)

fun ToolbarModelWithDrawerBuilder.center(block: ToolbarComponentIntent) = setCenter(block)

fun ToolbarModelWithDrawerBuilder.right(block: ToolbarComponentIntent) = setRight(block)

fun ToolbarModelWithDrawerBuilder.start(block: ToolbarComponentIntent) = setLeft(block)

fun ToolbarItemBuilder.text(text: String) = setText(text)

fun ToolbarItemBuilder.title(text: String) = setText(text)

fun ToolbarItemBuilder.appendText(text: String) = setText(text)

fun ToolbarItemBuilder.withAction(action: () -> Unit) = setAction(action)

fun ToolbarItemBuilder.action(action: () -> Unit) = setAction(action)

fun ToolbarItemBuilder.onClick(action: () -> Unit) = setAction(action)

/** The screen's progress indicator, under the web screens' names. */
fun ErrorHandlingFragment.showLoading() = showProgress()

fun ErrorHandlingFragment.hideLoading() = hideProgress()

/** FragmentNavMenus.backItem for this screen. */
fun Fragment.backItem(): ToolbarComponentIntent = FragmentNavMenus.backItem(this)

/** The lawn size screens' name for backItem. */
fun Fragment.initBackItem(): ToolbarComponentIntent = backItem()

@JvmName("backItemOf")
fun backItem(fragment: Fragment): ToolbarComponentIntent = FragmentNavMenus.backItem(fragment)

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) = viewBindingOf(viewBindingFactory)

@JvmName("viewBindingOfFragment")
fun <T : ViewBinding> viewBindingOf(fragment: Fragment, viewBindingFactory: (View) -> T) = fragment.viewBindingOf(viewBindingFactory)
