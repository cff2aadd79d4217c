/*
 * Binds a panel with a title, subtitle, close button, action button and footer text in a
 * ConstraintLayout. Both inflate methods create it from LayoutIds.roundButtonPanel and end in
 * bind, which checks the five children in a fixed order. The binding comes back only when all five
 * are found; otherwise a NullPointerException names the first missing ID. The close button and
 * footer use the same ID constants that ImageButtonLabelBinding binds.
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

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class RoundButtonPanelBinding implements ViewBinding {
    public final RoundRectNeumorphicButton actionButton;
    public final AppCompatImageButton closeButton;
    /**
     * Same object as rootView, filled from the same cast in bind.
     */
    public final ConstraintLayout container;
    public final AppCompatTextView footerText;
    private final ConstraintLayout rootView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    private RoundButtonPanelBinding(ConstraintLayout rootView, ConstraintLayout container, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageButton closeButton, RoundRectNeumorphicButton actionButton, AppCompatTextView footerText) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent and never attaches, so the caller places the returned root and supplies its
     * layout params.
     */
    public static RoundButtonPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null; addView adds the root after inflation,
     * and bind still gets the panel root.
     */
    public static RoundButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.roundButtonPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RoundButtonPanelBinding bind(View rootView) {
        // Cast first, so a root of the wrong type throws ClassCastException before any child
        // lookup.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // i tracks the ID being searched. For example, with title and subtitle present but no
        // close button, the throw at the end reports panelCloseButton.
        int i = ResourceIds.panelTitle;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
        if (titleText != null) {
            i = ResourceIds.panelSubtitle;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (subtitleText != null) {
                i = ResourceIds.panelCloseButton;
                AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, i);
                if (closeButton != null) {
                    i = ResourceIds.panelActionButton;
                    RoundRectNeumorphicButton actionButton = (RoundRectNeumorphicButton) ViewBindings.findChildViewById(rootView, i);
                    if (actionButton != null) {
                        i = ResourceIds.panelFooter;
                        AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                        if (footerText != null) {
                            return new RoundButtonPanelBinding(constraintLayout, constraintLayout, titleText, subtitleText, closeButton, actionButton, footerText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
