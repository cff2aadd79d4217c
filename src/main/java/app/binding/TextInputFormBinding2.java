/*
 * Binds a ConstraintLayout form with a round action button, an icon, a title, a TextInputLayout
 * and a subtitle. Only bind creates instances, from a tree inflated elsewhere. It searches for the
 * five children in order and throws a NullPointerException naming the first missing ID, so a
 * returned binding has every field set.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

import app.resources.ResourceIds;

public final class TextInputFormBinding2 implements ViewBinding {
    public final AppCompatImageView iconImage;
    /**
     * The TextInputLayout itself; no separate edit text is bound here.
     */
    public final TextInputLayout inputLayout;
    public final RoundRectNeumorphicButton roundButton;
    private final ConstraintLayout rootView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    /**
     * Private, so only bind builds instances; the argument order matches the lookup order in bind.
     */
    private TextInputFormBinding2(ConstraintLayout rootView, RoundRectNeumorphicButton roundButton, AppCompatImageView iconImage, AppCompatTextView titleText, TextInputLayout inputLayout, AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.roundButton = roundButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.inputLayout = inputLayout;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static TextInputFormBinding2 bind(View rootView) {
        // i holds the ID currently searched. For example, if the action button and icon are found
        // but inputTitle is not, the message reports inputTitle's resource name.
        int i = ResourceIds.inputActionButton;
        RoundRectNeumorphicButton roundButton = (RoundRectNeumorphicButton) ViewBindings.findChildViewById(rootView, i);
        if (roundButton != null) {
            i = ResourceIds.inputIcon;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (iconImage != null) {
                i = ResourceIds.inputTitle;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                if (titleText != null) {
                    i = ResourceIds.inputLayout;
                    TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, i);
                    if (inputLayout != null) {
                        i = ResourceIds.inputSubtitle;
                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                        if (subtitleText != null) {
                            // The ConstraintLayout cast runs last, after all five lookups succeed.
                            return new TextInputFormBinding2((ConstraintLayout) rootView, roundButton, iconImage, titleText, inputLayout, subtitleText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
