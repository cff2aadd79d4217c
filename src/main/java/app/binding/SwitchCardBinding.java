/*
 * Binds a ConstraintLayout-rooted card from a tree the caller has already inflated: a CardView, a
 * SwitchMaterial toggle, an icon, a title and a separator view. bind finds the card first, then
 * the remaining four children in order, and throws naming the first id it cannot find. The content
 * layout is not looked up at all but taken from the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchCardBinding implements ViewBinding {

    /**
     * After bind this is the same object as contentLayout, so getRoot and the contentLayout field
     * are interchangeable.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final View separator;

    /**
     * rootView and contentLayout are separate parameters, yet bind passes the same object for
     * both.
     */
    private SwitchCardBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull CardView cardView,
        @NonNull ConstraintLayout contentLayout,
        @NonNull SwitchMaterial toggleSwitch,
        @NonNull AppCompatImageView iconView,
        @NonNull AppCompatTextView titleText,
        @NonNull View separator
    ) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.toggleSwitch = toggleSwitch;
        this.iconView = iconView;
        this.titleText = titleText;
        this.separator = separator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchCardBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.switchCardCard;
        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
        // The root cast below happens only after cardView is found. A wrong-typed root with no
        // card therefore reports the missing card rather than throwing ClassCastException.
        if (cardView != null) {
            // The root view itself serves as the content layout
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            // After the card, lookups run toggleSwitch, iconView, titleText, separator. id is
            // reassigned before each, so the exception names the first absent one.
            id = ResourceIds.switchCardToggle;
            SwitchMaterial toggleSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch != null) {
                id = ResourceIds.switchCardIcon;
                AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconView != null) {
                    id = ResourceIds.switchCardTitle;
                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ResourceIds.switchCardSeparator;
                        // No cast, so any view type under this id works as the separator.
                        View separator = ViewBindings.findChildViewById(rootView, id);
                        if (separator != null) {
                            return new SwitchCardBinding(
                                contentLayout,
                                cardView,
                                contentLayout,
                                toggleSwitch,
                                iconView,
                                titleText,
                                separator
                            );
                        }
                    }
                }
            }
        }
        // Example: a missing toggleSwitch leaves id at ResourceIds.switchCardToggle, and the icon,
        // title and separator are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
