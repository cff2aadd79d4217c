/*
 * Binds a settings form built on a ConstraintLayout: avatar and logo images, a circular save
 * button, back and menu image buttons, two switches, a title, a hint text, a TextInputLayout and a
 * TextInputEditText. Only bind creates instances, taking a tree inflated elsewhere and searching
 * its descendants for the eleven children in a fixed order. It either returns a binding whose
 * public fields are all non-null or throws a NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

import app.resources.ResourceIds;

public final class SettingsFormBinding implements ViewBinding {
    public final AppCompatImageView avatarImage;
    public final AppCompatImageButton backButton;
    public final SwitchCompat enableSwitch;
    /**
     * Looked up directly under ResourceIds.inputField, not taken from nameLayout.
     */
    public final TextInputEditText inputField;
    public final AppCompatTextView hintText;
    public final ImageView logoImage;
    public final AppCompatImageButton menuButton;
    public final SwitchCompat notifySwitch;
    public final TextInputLayout nameLayout;
    /**
     * Private root, returned by getRoot as a ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final CircleNeumorphicButton saveButton;
    public final AppCompatTextView titleText;

    /**
     * Private, so the only source of instances is bind after all eleven lookups have succeeded.
     * The argument order differs from the field declaration order, so a new view must be added to
     * both the constructor signature and the call in bind.
     */
    private SettingsFormBinding(ConstraintLayout rootView, AppCompatImageView avatarImage, CircleNeumorphicButton saveButton, TextInputLayout nameLayout, ImageView logoImage, AppCompatImageButton backButton, AppCompatImageButton menuButton, SwitchCompat enableSwitch, SwitchCompat notifySwitch, AppCompatTextView titleText, TextInputEditText inputField, AppCompatTextView hintText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.saveButton = saveButton;
        this.nameLayout = nameLayout;
        this.logoImage = logoImage;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.enableSwitch = enableSwitch;
        this.notifySwitch = notifySwitch;
        this.titleText = titleText;
        this.inputField = inputField;
        this.hintText = hintText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run in the order avatar, save button, name layout, logo, back button, menu button,
     * enable switch, notify switch, title, input field, hint. i is overwritten before each one, so
     * the exception names the first missing view; with everything up to the menu button present
     * and enableSwitch absent, i holds ResourceIds.enableSwitch when the nesting unwinds.
     */
    public static SettingsFormBinding bind(View rootView) {
        int i = ResourceIds.avatarImage;
        AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
        if (avatarImage != null) {
            i = ResourceIds.saveButton;
            CircleNeumorphicButton saveButton = (CircleNeumorphicButton) ViewBindings.findChildViewById(rootView, i);
            if (saveButton != null) {
                i = ResourceIds.nameLayout;
                TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, i);
                if (nameLayout != null) {
                    i = ResourceIds.logoImage;
                    ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (logoImage != null) {
                        // The back button uses formBackButton, a separate ID from the
                        // listBackButton that RecyclerListBinding2 looks up.
                        i = ResourceIds.formBackButton;
                        AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, i);
                        if (backButton != null) {
                            i = ResourceIds.menuButton;
                            AppCompatImageButton menuButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, i);
                            if (menuButton != null) {
                                i = ResourceIds.enableSwitch;
                                SwitchCompat enableSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, i);
                                if (enableSwitch != null) {
                                    i = ResourceIds.notifySwitch;
                                    SwitchCompat notifySwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, i);
                                    if (notifySwitch != null) {
                                        i = ResourceIds.formTitle;
                                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                        if (titleText != null) {
                                            i = ResourceIds.inputField;
                                            TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
                                            if (inputField != null) {
                                                i = ResourceIds.hintText;
                                                AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                                if (hintText != null) {
                                                    // The root is cast only after all eleven children
                                                    // are found; a root that is not a ConstraintLayout
                                                    // throws ClassCastException here.
                                                    return new SettingsFormBinding((ConstraintLayout) rootView, avatarImage, saveButton, nameLayout, logoImage, backButton, menuButton, enableSwitch, notifySwitch, titleText, inputField, hintText);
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
        // Reached only when a lookup returned null; the resource name of i is appended to the
        // fixed message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
