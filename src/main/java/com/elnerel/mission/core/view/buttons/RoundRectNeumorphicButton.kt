/*
 * Gives a rounded-rectangle neumorphic container button behaviour, accepting only touches that the
 * base's containsPoint places inside the shape. Image and text children are cached so the pressed
 * look can scale them. Inside the shape, down and up swap that look, then reach a GestureDetector
 * whose listener calls the stored listeners. A release or cancel outside restores the look, shows
 * a latched toggle as pressed again, and sends a synthetic cancel to end the detector's pending
 * gesture.
 */
package com.elnerel.mission.core.view.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import neumorphic.RoundRectNeumorphicBase

class RoundRectNeumorphicButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    RoundRectNeumorphicBase(context, attrs) {
    /**
     * Holds the last AppCompat image child added through any addView overload, and the field below
     * the last text child. Both stay null until one arrives; scaling and dimming then skip it.
     */
    private var imageView: AppCompatImageView? = null
    private var textView: AppCompatTextView? = null

    private var toggleMode = false
    private var pressedFlag = false
    private var clickListener: OnClickListener? = null
    private var longClickListener: OnLongClickListener? = null
    private var enabled = true

    private val gestureDetector = GestureDetector(context, RoundRectNeumorphicButtonGestureListener(this))

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        cacheChildView(child)
    }

    override fun addView(child: View, width: Int, height: Int) {
        super.addView(child, width, height)
        cacheChildView(child)
    }

    override fun addView(child: View, index: Int) {
        super.addView(child, index)
        cacheChildView(child)
    }

    override fun addView(child: View) {
        super.addView(child)
        cacheChildView(child)
    }

    private fun cacheChildView(child: View) {
        when (child) {
            is AppCompatImageView -> {
                imageView = child
            }
            is AppCompatTextView -> {
                textView = child
            }
        }
    }

    /**
     * Scales the cached children by 0.9 from their current value (1.0 to 0.9 after a reset), then
     * refreshes the base's style.
     */
    private fun applyPressedScale() {
        setStyle1(3)
        imageView?.apply {
            scaleX *= 0.9F
            scaleY *= 0.9F
        }
        textView?.apply {
            scaleX *= 0.9F
            scaleY *= 0.9F
        }
        refreshStyle()
    }

    private fun resetScale() {
        setStyle1(1)
        imageView?.apply {
            scaleX = 1.0F
            scaleY = 1.0F
        }
        textView?.apply {
            scaleX = 1.0F
            scaleY = 1.0F
        }
        refreshStyle()
    }

    /**
     * Each event is tested on its own against the shape. One outside it returns false; a release
     * or cancel outside still restores the look and ends the detector's gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches outside the rounded shape are ignored
        if (enabled && containsPoint(event.x, event.y)) {
            // On a toggle tap the release resets the look first. onSingleTapUp then sets the look
            // again from pressedFlag.
            if (event.action == MotionEvent.ACTION_UP) {
                resetScale()
            } else if(event.action == MotionEvent.ACTION_DOWN) {
                applyPressedScale()
            }

            return gestureDetector.onTouchEvent(event)
        } else {
            // A move outside changes nothing, so the pressed look stays until the finger lifts or
            // the gesture is cancelled.
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                resetScale()
                // Keeps a latched toggle looking pressed. A child at 0.9 goes to 0.81 while held,
                // back to 1.0 on the reset above, then returns to 0.9 here.
                if (toggleMode && pressedFlag) {
                    applyPressedScale()
                }
                // The copy is changed so the caller's event stays as it was. The cancel makes the
                // detector drop any pending tap or long press, and the copy is recycled
                // afterwards.
                val cancelEvent = MotionEvent.obtain(event)
                cancelEvent.action = MotionEvent.ACTION_CANCEL
                gestureDetector.onTouchEvent(cancelEvent)
                cancelEvent.recycle()
            }
            // Returning false for a down outside means the button does not take that gesture.
            return false
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        longClickListener = listener
    }

    /**
     * Besides the flag, only alpha changes: 0.2 for the cached children when disabled, 1 when
     * enabled.
     */
    fun setButtonEnabled(enable: Boolean) {
        enabled = enable
        if (!enable) {
            imageView?.alpha = 0.2F
            textView?.alpha = 0.2F
        } else {
            imageView?.alpha = 1F
            textView?.alpha = 1F
        }
    }

    // Turns taps and long presses into the button's click callbacks
    private class RoundRectNeumorphicButtonGestureListener(
        private val button: RoundRectNeumorphicButton
    ) : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true here lets the down claim the gesture, so later events reach this view.
         */
        override fun onDown(event: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            button.run {
                if (toggleMode) {
                    pressedFlag = !pressedFlag
                    if (pressedFlag) {
                        applyPressedScale()
                    } else {
                        resetScale()
                    }
                }

                clickListener?.onClick(button)
            }
            return true
        }

        /**
         * Resets the look before calling the listener, so a held press does not stay scaled.
         */
        override fun onLongPress(event: MotionEvent) {
            button.run {
                resetScale()
                longClickListener?.onLongClick(button)
            }
        }
    }

}
