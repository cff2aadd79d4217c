/*
 * Gives typed access to the six children of a panel whose top view is a ConstraintLayout: a title
 * and subtitle text, three images and a RoundRectNeumorphicButton. The static bind method looks up
 * each child by its ResourceIds constant beneath a view that is already inflated. It then passes
 * the children and the root to the private constructor, so an instance exists only once all six
 * have been found. Every field is final and set once, so the binding keeps the views found at bind
 * time.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class ButtonPanelBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than
     * the plain View that the interface declares.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final RoundRectNeumorphicButton actionButton;

    private ButtonPanelBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
            @NonNull RoundRectNeumorphicButton actionButton) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        // Holds the ID tried most recently. When a lookup fails, the break leaves id set to that
        // ID, so the error names the first absent view. For example, if the title is found and
        // panelIconImage is not, the message names panelIconImage.
        int id;
        missingId: {
            id = ResourceIds.panelTitleText;
            // findChildViewById searches beneath rootView and returns null when no view has the
            // ID. Its generic result is cast to the declared type on assignment, so a view of
            // another class under this ID throws ClassCastException instead of returning null.
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.panelIconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.panelSubtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.panelLeftIcon;
            AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = ResourceIds.panelRightIcon;
            AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = ResourceIds.panelActionButton;
            RoundRectNeumorphicButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // rootView itself must be a ConstraintLayout. This cast runs only after all six
            // lookups succeed.
            return new ButtonPanelBinding((ConstraintLayout) rootView, titleText, iconImage,
                                          subtitleText, leftIcon, rightIcon, actionButton);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
