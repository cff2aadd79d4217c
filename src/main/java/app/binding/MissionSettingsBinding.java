/*
 * Binds a settings screen rooted in a ConstraintLayout to fourteen typed child views. They are two
 * rounded-rectangle buttons, one circular button, a Material switch, a frame container, an inner
 * ConstraintLayout, a footer LinearLayout, an image and six text views. bind is the only factory
 * and expects a view already inflated from the matching layout. It checks the fourteen IDs in a
 * fixed order that matches the constructor parameters. It either returns a binding holding all of
 * them or throws naming the first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class MissionSettingsBinding implements ViewBinding {
    /**
     * The top view, cast from bind's argument. It is distinct from contentLayout, which is an
     * inner ConstraintLayout found by ID beneath it.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RoundRectNeumorphicButton primaryButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RoundRectNeumorphicButton secondaryButton;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    @NonNull
    public final AppCompatTextView statusText;

    /**
     * An inner ConstraintLayout found by ID, separate from the root that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatTextView unitText;

    @NonNull
    public final AppCompatTextView captionText;

    /**
     * Unlike the two RoundRectNeumorphicButton fields, this is a CircleNeumorphicButton, so the
     * view under settingsActionButton must be of that class.
     */
    @NonNull
    public final CircleNeumorphicButton actionButton;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private MissionSettingsBinding(@NonNull ConstraintLayout root,
            @NonNull RoundRectNeumorphicButton primaryButton, @NonNull AppCompatTextView titleText,
            @NonNull RoundRectNeumorphicButton secondaryButton,
            @NonNull AppCompatTextView subtitleText, @NonNull FrameLayout container,
            @NonNull SwitchMaterial toggleSwitch, @NonNull AppCompatTextView statusText,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView valueText,
            @NonNull AppCompatTextView unitText, @NonNull AppCompatTextView captionText,
            @NonNull CircleNeumorphicButton actionButton, @NonNull AppCompatImageView iconImage,
            @NonNull LinearLayout footerLayout) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.subtitleText = subtitleText;
        this.container = container;
        this.toggleSwitch = toggleSwitch;
        this.statusText = statusText;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
        this.unitText = unitText;
        this.captionText = captionText;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MissionSettingsBinding bind(@NonNull View rootView) {
        // Tracks the current lookup. If thirteen views are found and settingsFooterLayout is
        // absent, id still holds settingsFooterLayout when the break jumps to the throw.
        int id;
        missingId: {
            id = ResourceIds.settingsPrimaryButton;
            // Each findChildViewById result is cast on assignment. A view of another class under
            // the ID throws ClassCastException, not the missing-view error below.
            RoundRectNeumorphicButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.settingsTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.settingsSecondaryButton;
            RoundRectNeumorphicButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.settingsSubtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.settingsContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.settingsToggleSwitch;
            // The toggle must be a SwitchMaterial. A plain Switch or SwitchCompat under this ID
            // fails the cast on assignment.
            SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = ResourceIds.settingsStatusText;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.settingsContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.settingsValueText;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds.settingsUnitText;
            AppCompatTextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = ResourceIds.settingsCaptionText;
            AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds.settingsActionButton;
            CircleNeumorphicButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.settingsIconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.settingsFooterLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout. The cast happens only after all fourteen
            // lookups pass.
            return new MissionSettingsBinding((ConstraintLayout) rootView, primaryButton,
                                              titleText, secondaryButton, subtitleText, container,
                                              toggleSwitch, statusText, contentLayout, valueText,
                                              unitText, captionText, actionButton, iconImage,
                                              footerLayout);
        }
        // Runs only via break missingId. getResourceName maps id to its package-qualified name and
        // throws Resources.NotFoundException for an ID the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
