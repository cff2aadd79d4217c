/*
 * Binds nine children of a ConstraintLayout root from a tree the caller has already inflated. They
 * are three AppCompatTextView texts, two SwitchMaterial switches, two AppCompatImageView images, a
 * platform ImageView and a FrameLayout. bind resolves them in one fixed order. It either
 * constructs the binding with every view or throws naming the first absent id, so callers never
 * see a partly filled instance.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchSettingsBinding implements ViewBinding {

    /**
     * Returned by getRoot as the ConstraintLayout that bind was given.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final SwitchMaterial firstSwitch;

    @NonNull
    public final AppCompatImageView thumbnailView;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final SwitchMaterial secondSwitch;

    /**
     * Order here matches bind's lookup order, not field declaration order. Three groups share
     * types: firstSwitch and secondSwitch; the three texts; thumbnailView and iconView. Misplacing
     * one of them in bind's call compiles but wires the wrong view.
     */
    private SwitchSettingsBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView titleText,
        @NonNull SwitchMaterial firstSwitch,
        @NonNull AppCompatTextView subtitleText,
        @NonNull FrameLayout frameContainer,
        @NonNull AppCompatImageView iconView,
        @NonNull AppCompatTextView captionText,
        @NonNull SwitchMaterial secondSwitch,
        @NonNull AppCompatImageView thumbnailView,
        @NonNull ImageView avatarView
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstSwitch = firstSwitch;
        this.subtitleText = subtitleText;
        this.frameContainer = frameContainer;
        this.iconView = iconView;
        this.captionText = captionText;
        this.secondSwitch = secondSwitch;
        this.thumbnailView = thumbnailView;
        this.avatarView = avatarView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go titleText, firstSwitch, subtitleText, frameContainer, iconView, captionText,
        // secondSwitch, thumbnailView, avatarView. Each is attempted only if all earlier ones were
        // found.
        id = ResourceIds.switchSettingsTitle;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds.switchSettingsFirstSwitch;
            SwitchMaterial firstSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (firstSwitch != null) {
                id = ResourceIds.switchSettingsSubtitle;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ResourceIds.switchSettingsFrame;
                    FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frameContainer != null) {
                        id = ResourceIds.switchSettingsIcon;
                        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (iconView != null) {
                            id = ResourceIds.switchSettingsCaption;
                            AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (captionText != null) {
                                id = ResourceIds.switchSettingsSecondSwitch;
                                SwitchMaterial secondSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                if (secondSwitch != null) {
                                    id = ResourceIds.switchSettingsThumbnail;
                                    AppCompatImageView thumbnailView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (thumbnailView != null) {
                                        id = ResourceIds.switchSettingsAvatar;
                                        // avatarView is cast to the platform ImageView, so any
                                        // ImageView subclass under this id passes. iconView and
                                        // thumbnailView above must be AppCompatImageView or their
                                        // casts throw ClassCastException.
                                        ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (avatarView != null) {
                                            // Reached only with all nine views non-null. The root
                                            // cast throws ClassCastException if the passed view is
                                            // not a ConstraintLayout.
                                            return new SwitchSettingsBinding(
                                                (ConstraintLayout) rootView,
                                                titleText,
                                                firstSwitch,
                                                subtitleText,
                                                frameContainer,
                                                iconView,
                                                captionText,
                                                secondSwitch,
                                                thumbnailView,
                                                avatarView
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with the first six views found and secondSwitch absent, id is
        // ResourceIds.switchSettingsSecondSwitch here, and thumbnailView and avatarView are never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
