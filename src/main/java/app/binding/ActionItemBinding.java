/*
 * Binds a ConstraintLayout row holding an image button and a text label, either by inflating a
 * layout resource or by wrapping a view that is already inflated. Both inflate overloads end in
 * bind. bind looks up the two children and either builds the holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import app.resources.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionItemBinding
implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final AppCompatImageButton actionButton;
    public final AppCompatTextView label;

    private ActionItemBinding(ConstraintLayout rootView, ConstraintLayout container, AppCompatImageButton actionButton, AppCompatTextView label) {
        this.rootView = rootView;
        this.container = container;
        this.actionButton = actionButton;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent, the root gets no layout params from a parent and is not attached to
     * anything.
     */
    public static ActionItemBinding inflate(LayoutInflater inflater) {
        return ActionItemBinding.inflate(inflater, null, false);
    }

    public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and attaching is done by hand afterwards. So when
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(StringIds.actionItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActionItemBinding.bind(root);
    }

    public static ActionItemBinding bind(View rootView) {
        ConstraintLayout container = (ConstraintLayout)rootView;
        // id always holds the last id tried, so the error message names the first missing child.
        // For example, with the button present and the label absent, the message names
        // headerLabel.
        int id = ResourceIds.headerBackButton;
        AppCompatImageButton actionButton = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ResourceIds.headerLabel;
            AppCompatTextView label = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                return new ActionItemBinding((ConstraintLayout)rootView, container, actionButton, label);
            }
        }
        String string = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
