/*
 * Binds a ConstraintLayout holding two plain Views and a text view, found in that order by bind.
 * bind throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class SplitViewBinding implements ViewBinding {
    /**
     * Typed only as View, so no cast is applied and any widget under its ID is accepted.
     */
    public final View firstView;
    private final ConstraintLayout rootView;
    public final View secondView;
    public final AppCompatTextView textView;

    private SplitViewBinding(ConstraintLayout rootView, View firstView, View secondView, AppCompatTextView textView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SplitViewBinding bind(View rootView) {
        // firstView is looked up under ResourceIds.circleButton, the ID that
        // CircleButtonRowBinding binds as its CircleNeumorphicButton.
        int i = ResourceIds.circleButton;
        View firstView = ViewBindings.findChildViewById(rootView, i);
        if (firstView != null) {
            i = ResourceIds.secondView;
            View secondView = ViewBindings.findChildViewById(rootView, i);
            if (secondView != null) {
                i = ResourceIds.splitText;
                AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                if (textView != null) {
                    // The root is cast to ConstraintLayout only after all three children are
                    // found.
                    return new SplitViewBinding((ConstraintLayout) rootView, firstView, secondView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
