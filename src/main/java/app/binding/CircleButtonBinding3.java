/*
 * Binds a ConstraintLayout-rooted layout to thirteen child views: six circular buttons, four
 * nested ConstraintLayout containers, two TextInputLayouts and a text label. bind looks each one
 * up by id in a fixed order and stops at the first that is missing. It then reports that id in a
 * NullPointerException instead of building a partial binding. When every lookup succeeds, the
 * private constructor stores the views in public final fields that never change afterwards.
 * getRoot returns the outer layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputLayout;
import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

public final class CircleButtonBinding3 implements ViewBinding {
  /**
   * The outer root of the bound layout. It is separate from the four container fields, which are
   * found by id below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleNeumorphicButton firstButton;

  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final CircleNeumorphicButton secondButton;

  @NonNull
  public final ConstraintLayout secondContainer;

  @NonNull
  public final CircleNeumorphicButton thirdButton;

  @NonNull
  public final ConstraintLayout thirdContainer;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final CircleNeumorphicButton fourthButton;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final CircleNeumorphicButton fifthButton;

  @NonNull
  public final CircleNeumorphicButton sixthButton;

  @NonNull
  public final ConstraintLayout footerContainer;

  /**
   * Stores the views bind has already found. Nothing checks them here, so the constructor must
   * stay private to keep every field non-null.
   */
  private CircleButtonBinding3(@NonNull ConstraintLayout rootView,
      @NonNull CircleNeumorphicButton firstButton, @NonNull ConstraintLayout firstContainer,
      @NonNull CircleNeumorphicButton secondButton, @NonNull ConstraintLayout secondContainer,
      @NonNull CircleNeumorphicButton thirdButton, @NonNull ConstraintLayout thirdContainer,
      @NonNull TextInputLayout inputLayout, @NonNull CircleNeumorphicButton fourthButton,
      @NonNull AppCompatTextView labelText, @NonNull TextInputLayout secondInputLayout,
      @NonNull CircleNeumorphicButton fifthButton, @NonNull CircleNeumorphicButton sixthButton,
      @NonNull ConstraintLayout footerContainer) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstContainer = firstContainer;
    this.secondButton = secondButton;
    this.secondContainer = secondContainer;
    this.thirdButton = thirdButton;
    this.thirdContainer = thirdContainer;
    this.inputLayout = inputLayout;
    this.fourthButton = fourthButton;
    this.labelText = labelText;
    this.secondInputLayout = secondInputLayout;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.footerContainer = footerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Runs thirteen lookups, and a failure at any step skips the rest. For example, if the second
   * button's id is absent, the first two lookups succeed, id is then set to circleSecondButton,
   * the null result breaks out, and the message names that id. Later ids are never checked.
   */
  @NonNull
  public static CircleButtonBinding3 bind(@NonNull View rootView) {
    // When a view is missing, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.circleFirstButton;
      CircleNeumorphicButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.circleFirstContainer;
      // The search reaches views at any depth below the root, not only its direct children. Views
      // nested inside these containers are therefore found by their own ids as well.
      ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = ResourceIds.circleSecondButton;
      CircleNeumorphicButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.circleSecondContainer;
      ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = ResourceIds.circleThirdButton;
      CircleNeumorphicButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds.circleThirdContainer;
      ConstraintLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = ResourceIds.circleInputLayout;
      // Only the TextInputLayout itself is bound. Any text field inside it has no field in this
      // class.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.circleFourthButton;
      CircleNeumorphicButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = ResourceIds.circleLabelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.circleSecondInputLayout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.circleFifthButton;
      CircleNeumorphicButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = ResourceIds.circleSixthButton;
      CircleNeumorphicButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = ResourceIds.circleFooterContainer;
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast runs only after all thirteen lookups
      // succeed, so a different root type fails with ClassCastException rather than the
      // missing-view message.
      return new CircleButtonBinding3((ConstraintLayout) rootView, firstButton, firstContainer,
          secondButton, secondContainer, thirdButton, thirdContainer, inputLayout, fourthButton,
          labelText, secondInputLayout, fifthButton, sixthButton, footerContainer);
    }
    // id still holds the id of the lookup that broke out, so the message names exactly the first
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
