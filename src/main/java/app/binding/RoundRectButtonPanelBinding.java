/*
 * Binds thirteen children of a ConstraintLayout-rooted panel from a view tree the caller supplies.
 * They are one RoundRectNeumorphicButton, one CircleNeumorphicButton, an image view, three
 * AppCompatTextView texts, four TextView labels and three plain divider views. bind looks the ids
 * up one after another in a fixed order and builds the binding only when every one is found.
 * Otherwise it throws a NullPointerException naming the first missing id. The fields are final, so
 * they keep pointing at the views found when bind ran.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class RoundRectButtonPanelBinding implements ViewBinding {

    /**
     * Returned by getRoot; holds the same view bind was given, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final RoundRectNeumorphicButton primaryButton;

    @NonNull
    public final CircleNeumorphicButton actionButton;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameter order follows bind's lookup order rather than field declaration order. Several
     * parameters share a type: titleText, subtitleText and captionText; labelOne to labelFour;
     * dividerOne to dividerThree. A misordered argument therefore compiles and silently binds the
     * wrong view, so edits must keep the call in bind aligned.
     */
    private RoundRectButtonPanelBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull RoundRectNeumorphicButton primaryButton,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatTextView subtitleText,
        @NonNull AppCompatImageView iconView,
        @NonNull AppCompatTextView captionText,
        @NonNull TextView labelOne,
        @NonNull TextView labelTwo,
        @NonNull TextView labelThree,
        @NonNull TextView labelFour,
        @NonNull CircleNeumorphicButton actionButton,
        @NonNull View dividerOne,
        @NonNull View dividerTwo,
        @NonNull View dividerThree
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.captionText = captionText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.actionButton = actionButton;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundRectButtonPanelBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is primaryButton, titleText, subtitleText, iconView, captionText, the four
        // labels, actionButton, then the three dividers. Each step runs only if all earlier ones
        // succeeded.
        id = ResourceIds.roundRectPrimaryButton;
        RoundRectNeumorphicButton primaryButton = (RoundRectNeumorphicButton) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = ResourceIds.roundRectTitle;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.roundRectSubtitle;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ResourceIds.roundRectIcon;
                    AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconView != null) {
                        id = ResourceIds.roundRectCaption;
                        AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            id = ResourceIds.roundRectLabelOne;
                            // The four labels are cast to the platform TextView, so any TextView
                            // subclass under these ids is accepted. titleText, subtitleText and
                            // captionText must be AppCompatTextView, or their cast throws
                            // ClassCastException.
                            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (labelOne != null) {
                                id = ResourceIds.roundRectLabelTwo;
                                TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (labelTwo != null) {
                                    id = ResourceIds.roundRectLabelThree;
                                    TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (labelThree != null) {
                                        id = ResourceIds.roundRectLabelFour;
                                        TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (labelFour != null) {
                                            id = ResourceIds.roundRectActionButton;
                                            CircleNeumorphicButton actionButton = (CircleNeumorphicButton) ViewBindings.findChildViewById(rootView, id);
                                            if (actionButton != null) {
                                                id = ResourceIds.roundRectDividerOne;
                                                // The dividers are taken as plain View with no cast,
                                                // so only their presence is checked, never their
                                                // type.
                                                View dividerOne = ViewBindings.findChildViewById(rootView, id);
                                                if (dividerOne != null) {
                                                    id = ResourceIds.roundRectDividerTwo;
                                                    View dividerTwo = ViewBindings.findChildViewById(rootView, id);
                                                    if (dividerTwo != null) {
                                                        id = ResourceIds.roundRectDividerThree;
                                                        View dividerThree = ViewBindings.findChildViewById(rootView, id);
                                                        if (dividerThree != null) {
                                                            // Reached only with all thirteen children non-null.
                                                            // The root cast still throws ClassCastException if
                                                            // the passed view is not a ConstraintLayout.
                                                            return new RoundRectButtonPanelBinding(
                                                                (ConstraintLayout) rootView,
                                                                primaryButton,
                                                                titleText,
                                                                subtitleText,
                                                                iconView,
                                                                captionText,
                                                                labelOne,
                                                                labelTwo,
                                                                labelThree,
                                                                labelFour,
                                                                actionButton,
                                                                dividerOne,
                                                                dividerTwo,
                                                                dividerThree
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
                    }
                }
            }
        }
        // Example: if every view through labelFour is found but actionButton is absent, id holds
        // ResourceIds.roundRectActionButton here. The message names it, and the three divider
        // lookups never happen.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
