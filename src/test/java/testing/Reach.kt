package testing

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/**
 * What keeps a user from each control shown in the window [root], or in its part [of] (a view that takes a touch): no size,
 * not in the window once scrolled to as a tap scrolls it, or a finger on its middle not reaching it (another view takes the touch).
 */
fun unreachable(root: View, of: View = root): List<String> = controls(of).mapNotNull { view ->
    val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() ?: "${view.javaClass.simpleName} \"${(view as? TextView)?.text}\""
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    shadowOf(Looper.getMainLooper()).idle()
    val shown = Rect()
    when {
        view.width == 0 || view.height == 0 -> "$name is ${view.width} x ${view.height} px"
        !view.getGlobalVisibleRect(shown) || !shown.contains(shown.centerX(), shown.centerY()) || !Rect(0, 0, root.width, root.height).contains(shown.centerX(), shown.centerY()) -> "$name is off the window at $shown"
        else -> reaches(root, view, shown.exactCenterX(), shown.exactCenterY())?.let { "$name at $shown is not reached by a touch: $it takes it" }
    }
}

private fun controls(view: View): List<View> = views(view).filter { it.isShown && (it.isClickable || it.isLongClickable || ownTouch(it)) && !blank(it) }

/** A text that the code leaves empty (the toolbar's slots): nothing shows to be touched. */
private fun blank(view: View) = view is TextView && view.text.isEmpty() && view.compoundDrawables.all { it == null } && view.background == null

/** A view of the app's own that takes touches itself (its buttons take clicks in onTouchEvent, not as a clickable view). */
private fun ownTouch(view: View) = view.javaClass.getMethod("onTouchEvent", MotionEvent::class.java).declaringClass.name.let { !it.startsWith("android.") && !it.startsWith("androidx.") && !it.startsWith("com.google.") }

/** A finger put down on ([x], [y]) and taken off again (cancelled): null where [view] or a view in it takes it or hears of it (a disabled view takes it without hearing), else the view that takes it. */
private fun reaches(root: View, view: View, x: Float, y: Float): String? {
    val listener = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }
    var heard = false
    val old = views(view).associateWith { each ->
        val info = listener.get(each)
        (info?.javaClass?.getDeclaredField("mOnTouchListener")?.apply { isAccessible = true }?.get(info) as View.OnTouchListener?)
            .also { was -> each.setOnTouchListener { v, event -> heard = true; was?.onTouch(v, event) ?: false } }
    }
    val time = SystemClock.uptimeMillis()
    var taker: View? = root
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL)) {
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        root.dispatchTouchEvent(event)
        event.recycle()
        while (action == MotionEvent.ACTION_DOWN && taker is ViewGroup) taker = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }.get(taker)
            ?.let { target -> target.javaClass.getDeclaredField("child").apply { isAccessible = true }.get(target) as View } ?: break
    }
    old.forEach { (each, was) -> each.setOnTouchListener(was) }
    return if (heard || taker in old.keys) null else taker?.let { runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() ?: it.javaClass.simpleName } ?: "nothing"
}

/** [view] and all the views in it. */
fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
