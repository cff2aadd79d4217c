/*
 * Binds a layout holding one CircleNeumorphicButton, three image views and two text views. It
 * either inflates the layout named StringIds.circleButtonPanel or takes a view tree the caller
 * already has. Both inflate overloads funnel into bind, which resolves each child id in turn and
 * throws on the first one absent, so every public field of a returned instance is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.StringIds;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

public final class CircleButtonPanelBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final CircleNeumorphicButton circleButton;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final AppCompatImageView badgeView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    private CircleButtonPanelBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull CircleNeumorphicButton circleButton,
        @NonNull AppCompatImageView iconView,
        @NonNull ImageView imageView,
        @NonNull AppCompatImageView badgeView,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatTextView subtitleText
    ) {
        this.rootView = rootView;
        this.circleButton = circleButton;
        this.iconView = iconView;
        this.imageView = imageView;
        this.badgeView = badgeView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CircleButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new root gets no layout params from a container and
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleButtonPanelBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is passed as false even when attachToParent is true. A given parent only
        // supplies layout params here, and the add is done explicitly below, so the view returned
        // by inflate is the layout's own root rather than the parent.
        View root = inflater.inflate(StringIds.circleButtonPanel, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true. bind runs after the add,
            // so it sees the same subtree either way.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircleButtonPanelBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.circlePanelButton;
        // Lookups run circleButton, iconView, imageView, badgeView, titleText, subtitleText. id is
        // reassigned before each one, so after a miss it names the view that was absent.
        CircleNeumorphicButton circleButton = (CircleNeumorphicButton) ViewBindings.findChildViewById(rootView, id);
        if (circleButton != null) {
            id = ResourceIds.circlePanelIcon;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = ResourceIds.circlePanelImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = ResourceIds.circlePanelBadge;
                    AppCompatImageView badgeView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (badgeView != null) {
                        id = ResourceIds.circlePanelTitle;
                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ResourceIds.circlePanelSubtitle;
                            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                // The root itself must be a ConstraintLayout; a different root
                                // type fails this cast with ClassCastException after all six
                                // children were found.
                                return new CircleButtonPanelBinding(
                                    (ConstraintLayout) rootView,
                                    circleButton,
                                    iconView,
                                    imageView,
                                    badgeView,
                                    titleText,
                                    subtitleText
                                );
                            }
                        }
                    }
                }
            }
        }
        // Example: with circleButton and iconView present but imageView absent, id equals
        // ResourceIds.circlePanelImage here, and the thrown message carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
