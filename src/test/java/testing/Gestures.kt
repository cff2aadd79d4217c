package testing

import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View

/**
 * Two fingers side by side on the view's middle, moved apart (a [scale] above 1) or together until they are [scale]
 * times as far apart, then lifted, delivered to its window as the screen would.
 */
fun pinch(view: View, scale: Float) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val start = view.width * if (scale >= 1) 0.3f else 0.45f
    val time = SystemClock.uptimeMillis()
    val fingers = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
    fun send(action: Int, half: Float, count: Int = 2) {
        val coords = Array(count) { MotionEvent.PointerCoords().apply { this.x = if (it == 0) x - half else x + half; this.y = y } }
        val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, count, fingers, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
    send(MotionEvent.ACTION_DOWN, start, 1)
    send(MotionEvent.ACTION_POINTER_DOWN or second, start)
    for (step in 1..10) send(MotionEvent.ACTION_MOVE, start * (1 + (scale - 1) * step / 10))
    send(MotionEvent.ACTION_POINTER_UP or second, start * scale)
    send(MotionEvent.ACTION_UP, start * scale, 1)
}

/**
 * A finger down at [from] of the view's height, moved in small steps to [to] of it (0 its top, 1 its bottom), and up,
 * delivered to its window as the screen would.
 */
fun drag(view: View, from: Float, to: Float) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    for (step in 0..10) {
        val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        val event = MotionEvent.obtain(time, time + step * 20L, action, at[0] + view.width / 2f, at[1] + view.height * (from + (to - from) * step / 10), 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
    }
}
