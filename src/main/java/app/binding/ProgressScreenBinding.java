/*
 * Binds a progress screen rooted in a ConstraintLayout to ten typed children. They are two
 * RoundRectNeumorphicButton views, an icon, a title, a FragmentContainerView, a status text, a
 * progress bar, two inner ConstraintLayouts and a footer LinearLayout. bind is the only factory.
 * It searches the given view for each ID in constructor order and either builds the binding or
 * throws naming the first absent ID. Four of its IDs (mainButton, header, contentContainer and
 * progressBar) are shared with other bindings in this package, so whether the cast here succeeds
 * depends on this screen's own layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class ProgressScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RoundRectNeumorphicButton primaryButton;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RoundRectNeumorphicButton secondaryButton;

    /**
     * The binding holds only the container view and does nothing with fragments placed in it.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout overlayLayout;

    @NonNull
    public final LinearLayout footerLayout;

    private ProgressScreenBinding(@NonNull ConstraintLayout root,
            @NonNull RoundRectNeumorphicButton primaryButton, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView titleText, @NonNull RoundRectNeumorphicButton secondaryButton,
            @NonNull FragmentContainerView fragmentContainer, @NonNull TextView statusText,
            @NonNull ProgressBar progressBar, @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout overlayLayout, @NonNull LinearLayout footerLayout) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.fragmentContainer = fragmentContainer;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.overlayLayout = overlayLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Same mainButton ID as ListItemBinding's action button; here it fills primaryButton.
            id = ResourceIds.mainButton;
            RoundRectNeumorphicButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.progressIconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The header ID must name an AppCompatTextView in this layout, whereas
            // MapScreenBinding reads a LinearLayout under it. A mismatch throws ClassCastException
            // on assignment.
            id = ResourceIds.header;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.progressSecondaryButton;
            RoundRectNeumorphicButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.contentContainer;
            // A FragmentContainerView here, but a MapView under the same ID in MapScreenBinding.
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = ResourceIds.progressStatusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.progressContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // overlayLayout and contentLayout are both ConstraintLayouts, so only their IDs tell
            // them apart. Swapping the IDs in the layout would bind them reversed with no error.
            id = ResourceIds.progressOverlayLayout;
            ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = ResourceIds.progressFooterLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout. This cast checks it only after the ten lookups
            // succeed.
            return new ProgressScreenBinding((ConstraintLayout) rootView, primaryButton, iconImage,
                                             titleText, secondaryButton, fragmentContainer,
                                             statusText, progressBar, contentLayout, overlayLayout,
                                             footerLayout);
        }
        // id is the last ID tried. For example, it is progressStatusText when the five earlier
        // views were present but the status text was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
