/*
 * Turns gestures reported by a GestureDetector into checked-state changes and listener calls for
 * one RoundRectNeumorphicButton, reached through static accessors on that class. A single tap
 * toggles a checkable button and then fires the click listener. A long press fires the long-click
 * listener, or the click listener when there is none.
 */
package com.elnerel.mission.core.view.buttons;

import kotlin.jvm.internal.Intrinsics;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RoundRectNeumorphicButtonGestureListener implements GestureDetector.OnGestureListener {
    final RoundRectNeumorphicButton button;

    RoundRectNeumorphicButtonGestureListener(RoundRectNeumorphicButton roundRectNeumorphicButton) {
        this.button = roundRectNeumorphicButton;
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
     * Only e2 goes through the null check, so a null e1 does not throw; flings are consumed with
     * no effect.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        return true;
    }

    public void onLongPress(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        View.OnLongClickListener longClickListener = RoundRectNeumorphicButton.getLongClickListener(this.button);
        if (longClickListener != null) {
            longClickListener.onLongClick(this.button);
            return;
        }
        // Without a long click listener a long press counts as a click
        View.OnClickListener clickListener = RoundRectNeumorphicButton.getClickListener(this.button);
        if (clickListener != null) {
            clickListener.onClick(this.button);
        }
    }

    /**
     * Scrolls are consumed the same way, changing nothing on the button.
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
        // The look comes from the state before the toggle: unchecked shows pressed and becomes
        // checked, checked shows released and becomes unchecked. A non-checkable button gets no
        // show call at all; only its click listener runs.
        if (RoundRectNeumorphicButton.isCheckable(this.button)) {
            if (RoundRectNeumorphicButton.isChecked(this.button)) {
                RoundRectNeumorphicButton.showReleased(this.button);
            } else {
                RoundRectNeumorphicButton.showPressed(this.button);
            }
            RoundRectNeumorphicButton.setChecked(this.button, !RoundRectNeumorphicButton.isChecked(this.button));
        }
        View.OnClickListener clickListener = RoundRectNeumorphicButton.getClickListener(this.button);
        if (clickListener != null) {
            clickListener.onClick(this.button);
        }
        return true;
    }
}
