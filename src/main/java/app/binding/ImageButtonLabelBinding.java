/*
 * Binds a ConstraintLayout holding an image button and a text label, found under the
 * panelCloseButton and panelFooter IDs that RoundButtonPanelBinding also looks up. inflate builds
 * the layout from LayoutIds.imageButtonLabel and delegates to bind. bind throws
 * NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ImageButtonLabelBinding implements ViewBinding {
    /**
     * Same object as rootView; bind passes the one cast root for both.
     */
    public final ConstraintLayout container;
    public final AppCompatImageButton imageButton;
    public final AppCompatTextView labelText;
    private final ConstraintLayout rootView;

    private ImageButtonLabelBinding(ConstraintLayout rootView, ConstraintLayout container, AppCompatImageButton imageButton, AppCompatTextView labelText) {
        this.rootView = rootView;
        this.container = container;
        this.imageButton = imageButton;
        this.labelText = labelText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ImageButtonLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done with addView after inflating, so bind works on the new root rather than
     * the parent; a true attachToParent with a null parent fails in addView.
     */
    public static ImageButtonLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.imageButtonLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageButtonLabelBinding bind(View rootView) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before its children are searched.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int i = ResourceIds.panelCloseButton;
        AppCompatImageButton imageButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, i);
        if (imageButton != null) {
            i = ResourceIds.panelFooter;
            AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (labelText != null) {
                // Reached only when both lookups succeeded, so neither imageButton nor labelText
                // can be null in a returned binding.
                return new ImageButtonLabelBinding(constraintLayout, constraintLayout, imageButton, labelText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
