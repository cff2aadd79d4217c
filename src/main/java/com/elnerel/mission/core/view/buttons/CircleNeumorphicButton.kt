/*
 * Makes a circular neumorphic container behave as a button. It remembers the last AppCompat image
 * and text child added. Each touch first swaps between the pressed and normal looks, then goes to
 * a GestureDetector whose listener calls the stored click and long-click listeners. In toggle mode
 * a tap flips pressedFlag, and the look is set from it after the release has reset it. While
 * disabled, touches are refused and the cached children are dimmed.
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
import neumorphic.CircleNeumorphicBase

class CircleNeumorphicButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    CircleNeumorphicBase(context, attrs) {
    /**
     * Holds the last AppCompat image child added, and the field below the last text child. Both
     * are null until such a child arrives; scaling and dimming then skip it.
     */
    private var imageView: AppCompatImageView? = null
    private var textView: AppCompatTextView? = null

    private var toggleMode = false
    private var pressedFlag = false
    private var clickListener: OnClickListener? = null
    private var longClickListener: OnLongClickListener? = null
    private var enabled = true

    private val gestureDetector = GestureDetector(context, CircleNeumorphicButtonGestureListener(this))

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

    /**
     * Every addView overload routes here. A later child of the same kind replaces the earlier one,
     * and views of other types are not tracked.
     */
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
     * Multiplies the current scale, so children at 1.0 go to 0.9. resetScale sets them back to
     * exactly 1.0 and passes 1 instead of 3 to setStyle1.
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
     * The look changes before the detector sees the event. On a toggle tap the release resets
     * first, and onSingleTapUp then decides whether to press again. While disabled this returns
     * false, so the button does not take the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (enabled) {
            if (event.action == MotionEvent.ACTION_UP) {
                resetScale()
            } else if(event.action == MotionEvent.ACTION_DOWN) {
                applyPressedScale()
            }
            gestureDetector.onTouchEvent(event)
        } else false
    }

    /**
     * Stored rather than handed to View, so clicks come only from the gesture listener.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        longClickListener = listener
    }

    /**
     * Besides the flag, only the alpha of the cached children changes: 0.2 when disabled, 1 when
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

    fun setToggleMode(isToggle: Boolean) {
        this.toggleMode = isToggle
    }

    // Turns taps and long presses into the button's click callbacks
    private class CircleNeumorphicButtonGestureListener(
        private val button: CircleNeumorphicButton
    ) : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true for the down makes onTouchEvent return true, so the rest of the gesture
         * keeps reaching this view.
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
         * Resets the look before calling the listener, so children scaled to 0.9 return to 1.0
         * while the finger is still down.
         */
        override fun onLongPress(event: MotionEvent) {
            button.resetScale()
            button.longClickListener?.onLongClick(button)
        }
    }

}
