/*
 * Binds a card rooted in a LinearLayout to eight children: a Material switch, a frame container, a
 * title, two images, two CircleNeumorphicButton views and a footer LinearLayout. bind is the only
 * factory and takes a view that is already inflated. It checks the eight IDs in constructor order
 * and builds the binding, or throws naming the first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

public final class ToggleCardBinding implements ViewBinding {
    /**
     * The root and footerLayout are both LinearLayouts. The root comes from bind's argument; the
     * footer comes from an ID lookup beneath it.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * primaryButton and secondaryButton share a class, so only their IDs decide which view lands
     * in which field.
     */
    @NonNull
    public final CircleNeumorphicButton primaryButton;

    @NonNull
    public final CircleNeumorphicButton secondaryButton;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final LinearLayout footerLayout;

    private ToggleCardBinding(@NonNull LinearLayout root, @NonNull SwitchMaterial toggleSwitch,
            @NonNull FrameLayout container, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView iconImage, @NonNull CircleNeumorphicButton primaryButton,
            @NonNull CircleNeumorphicButton secondaryButton, @NonNull AppCompatImageView badgeImage,
            @NonNull LinearLayout footerLayout) {
        this.root = root;
        this.toggleSwitch = toggleSwitch;
        this.container = container;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.badgeImage = badgeImage;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToggleCardBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out to the throw with id left at that lookup's ID, skipping
        // the remaining lookups.
        missingId: {
            id = ResourceIds.toggleCardSwitch;
            // Cast on assignment: a view of another class under toggleCardSwitch throws
            // ClassCastException rather than being reported as missing.
            SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = ResourceIds.toggleCardContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.toggleCardTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.toggleCardIconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.toggleCardPrimaryButton;
            CircleNeumorphicButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.toggleCardSecondaryButton;
            CircleNeumorphicButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.toggleCardBadgeImage;
            AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ResourceIds.toggleCardFooterLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The cast needs rootView to be a LinearLayout, so a ConstraintLayout root, as most
            // other bindings here use, fails at this point.
            return new ToggleCardBinding((LinearLayout) rootView, toggleSwitch, container,
                                         titleText, iconImage, primaryButton, secondaryButton,
                                         badgeImage, footerLayout);
        }
        // For example, if everything but toggleCardBadgeImage is found, id is toggleCardBadgeImage
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
