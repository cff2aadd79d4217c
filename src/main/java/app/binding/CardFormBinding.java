/*
 * Collects thirteen child views of a ConstraintLayout-rooted layout into final fields: a card,
 * images, three editable text fields, a switch, text labels and a plain divider view. bind
 * resolves them one at a time in a fixed order. It either builds the binding with all of them or
 * throws, naming the first id it could not find. Instances only hold references; reading or
 * changing the views' content is done elsewhere.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class CardFormBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type is narrowed from View to
   * ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatEditText firstInput;

  @NonNull
  public final AppCompatEditText secondInput;

  @NonNull
  public final AppCompatEditText thirdInput;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  /**
   * Typed as plain View, so a view of any class with this id is accepted, and callers get only
   * View methods on it.
   */
  @NonNull
  public final View divider;

  /**
   * Does no checks of its own; the non-null annotations hold because bind is its only caller and
   * passes views it has already found.
   */
  private CardFormBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatEditText firstInput,
      @NonNull AppCompatEditText secondInput, @NonNull AppCompatEditText thirdInput,
      @NonNull AppCompatImageView badgeImage, @NonNull AppCompatTextView titleText,
      @NonNull SwitchMaterial toggleSwitch, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelFour, @NonNull View divider) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws instead of returning null, so a caller gets either a binding with every field set or no
   * binding at all. rootView should be the root of this layout, because the search covers only
   * views below it, not rootView itself.
   */
  @NonNull
  public static CardFormBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.cardView;
      // findChildViewById infers its result type from this variable. A view found under this id
      // but of another class therefore fails with ClassCastException at this assignment and never
      // reaches the missing-view message.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.cardIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.cardFirstInput;
      AppCompatEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ResourceIds.cardSecondInput;
      AppCompatEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds.cardThirdInput;
      AppCompatEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = ResourceIds.cardBadgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.cardTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardToggleSwitch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ResourceIds.cardLabelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.cardLabelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.cardLabelThree;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.cardLabelFour;
      AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.cardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast last. A layout with every child present but a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new CardFormBinding((ConstraintLayout) rootView, cardView, iconImage, firstInput,
          secondInput, thirdInput, badgeImage, titleText, toggleSwitch, labelOne, labelTwo,
          labelThree, labelFour, divider);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
