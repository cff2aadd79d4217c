/*
 * Wraps an already inflated ConstraintLayout form with a button, an icon, a title, a
 * TextInputLayout and a caption. bind looks each one up in a fixed order and passes them to the
 * private constructor. It throws with the resource name of the first view it cannot find. The root
 * must be inflated by the caller, because no inflate method exists.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  public final RoundRectNeumorphicButton button;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatTextView captionText;

  private InputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectNeumorphicButton button, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView titleText, @NonNull TextInputLayout inputLayout,
      @NonNull AppCompatTextView captionText) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.titleText = titleText;
    this.inputLayout = inputLayout;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.inputFormButton;
      // The button is checked first, so its id is reported when it is missing together with any
      // later view.
      RoundRectNeumorphicButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.inputFormIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.inputFormTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.inputFormInput;
      // The field holds the TextInputLayout wrapper, not the text field inside it. Callers reach
      // the edit text through this layout.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.inputFormCaption;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // title and caption share a type, so the compiler would not catch swapped arguments here.
      // Keep the order the same as the constructor's.
      return new InputFormBinding((ConstraintLayout) rootView, button, icon, titleText, inputLayout,
          captionText);
    }
    // id is the one that failed the lookup just before break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
