/*
 * Turns gestures reported by a GestureDetector into press visuals, checked-state changes and
 * listener calls for one CircleNeumorphicButton. The button is fixed at construction, and every
 * callback reaches its state and listeners through static accessors on CircleNeumorphicButton. A
 * single tap updates the look and checked state, then fires the click listener. A long press fires
 * the long-click listener, or the click listener when no long-click listener is set.
 */
package com.elnerel.mission.core.view.buttons;

import kotlin.jvm.internal.Intrinsics;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class CircleNeumorphicButtonGestureListener implements GestureDetector.OnGestureListener {
    final CircleNeumorphicButton button;

    CircleNeumorphicButtonGestureListener(CircleNeumorphicButton circleNeumorphicButton) {
        this.button = circleNeumorphicButton;
    }

    /**
     * Returning true marks the down event as handled; GestureDetector.onTouchEvent hands this
     * value back to its caller.
     */
    public boolean onDown(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        return true;
    }

    /**
     * Only e2 goes through the null check, so a null e1 does not throw; flings are reported as
     * consumed but change nothing.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        return true;
    }

    public void onLongPress(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        View.OnLongClickListener longClickListener = CircleNeumorphicButton.getLongClickListener(this.button);
        if (longClickListener != null) {
            longClickListener.onLongClick(this.button);
            return;
        }
        // Without a long click listener a long press counts as a click
        View.OnClickListener clickListener = CircleNeumorphicButton.getClickListener(this.button);
        if (clickListener != null) {
            clickListener.onClick(this.button);
        }
    }

    /**
     * Scrolls are consumed the same way as flings, with no effect on the button.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        return true;
    }

    public void onShowPress(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    public boolean onSingleTapUp(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // The look comes from the state before the toggle: an unchecked button is shown pressed
        // and then set checked, and a checked one is shown released and set unchecked. A
        // non-checkable button is always shown released.
        if (CircleNeumorphicButton.isCheckable(this.button)) {
            if (CircleNeumorphicButton.isChecked(this.button)) {
                CircleNeumorphicButton.showReleased(this.button);
            } else {
                CircleNeumorphicButton.showPressed(this.button);
            }
            CircleNeumorphicButton.setChecked(this.button, !CircleNeumorphicButton.isChecked(this.button));
        } else {
            CircleNeumorphicButton.showReleased(this.button);
        }
        View.OnClickListener clickListener = CircleNeumorphicButton.getClickListener(this.button);
        if (clickListener != null) {
            clickListener.onClick(this.button);
        }
        return true;
    }
}
