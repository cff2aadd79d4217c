/*
 * Gives typed access to a form layout: an action button, a title, an icon, a description, two
 * Material TextInputLayout fields and a footer. bind finds these seven views under the root in
 * that order. The first one not found ends the call with a NullPointerException naming its ID;
 * otherwise the binding is built with the root cast to ConstraintLayout.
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

import com.google.android.material.textfield.TextInputLayout;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Callers read the views through the public final fields and the root through getRoot; none of
 * these references can be reassigned after construction.
 */
public final class TextInputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectNeumorphicButton buttonAction;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * Refers to the TextInputLayout wrapper found under formInputOne; the binding holds no separate
   * reference to any text field inside it.
   */
  @NonNull
  public final TextInputLayout inputLayoutOne;

  @NonNull
  public final TextInputLayout inputLayoutTwo;

  @NonNull
  public final AppCompatTextView footerText;

  private TextInputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectNeumorphicButton buttonAction, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView descriptionText,
      @NonNull TextInputLayout inputLayoutOne, @NonNull TextInputLayout inputLayoutTwo,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.titleText = titleText;
    this.iconView = iconView;
    this.descriptionText = descriptionText;
    this.inputLayoutOne = inputLayoutOne;
    this.inputLayoutTwo = inputLayoutTwo;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps the lookups flat instead of nested. Each break lands on the error
    // code after the block, and a normal exit from the block cannot happen because it ends in a
    // return.
    missingId: {
      id = ResourceIds.formButtonAction;
      RoundRectNeumorphicButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = ResourceIds.formTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.formIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.formDescription;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The two input layouts use separate IDs. Swapping formInputOne and formInputTwo here would
      // still compile and would quietly swap the two fields.
      id = ResourceIds.formInputOne;
      TextInputLayout inputLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOne == null) {
        break missingId;
      }

      id = ResourceIds.formInputTwo;
      TextInputLayout inputLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTwo == null) {
        break missingId;
      }

      id = ResourceIds.formFooter;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new TextInputFormBinding((ConstraintLayout) rootView, buttonAction, titleText,
          iconView, descriptionText, inputLayoutOne, inputLayoutTwo, footerText);
    }
    // The exception is a NullPointerException even though nothing was dereferenced, so callers
    // that handle a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
