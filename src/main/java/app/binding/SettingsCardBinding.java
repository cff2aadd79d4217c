/*
 * Binds a settings card with a switch, six AppCompat text labels, two round-rect buttons, a circle
 * button, an icon, a frame, a CardView, an inner ConstraintLayout and a LinearLayout. bind checks
 * all fifteen children one after another in a fixed order. The first absent child ends the call
 * with a NullPointerException naming its ID. Only when all fifteen are found does bind cast the
 * root and build the binding, so every public field of a returned instance refers to a real view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * The fields mirror the constructor parameters one to one. Adding a view means adding a field, a
 * constructor parameter, an assignment and a lookup in bind, and the argument list at the end of
 * bind must follow the parameter order.
 */
public final class SettingsCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial switchToggle;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RoundRectNeumorphicButton buttonPrimary;

  @NonNull
  public final AppCompatTextView subtitleLabel;

  @NonNull
  public final RoundRectNeumorphicButton buttonSecondary;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final CircleNeumorphicButton circleButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Several parameters share a type: six are AppCompatTextView and two are
   * RoundRectNeumorphicButton. Swapping two arguments of the same type still compiles but binds
   * the wrong view, so the call in bind must stay in this order.
   */
  private SettingsCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial switchToggle, @NonNull AppCompatTextView titleLabel,
      @NonNull FrameLayout frame, @NonNull RoundRectNeumorphicButton buttonPrimary,
      @NonNull AppCompatTextView subtitleLabel,
      @NonNull RoundRectNeumorphicButton buttonSecondary, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
      @NonNull CircleNeumorphicButton circleButton, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatTextView labelFour, @NonNull CardView cardView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.switchToggle = switchToggle;
    this.titleLabel = titleLabel;
    this.frame = frame;
    this.buttonPrimary = buttonPrimary;
    this.subtitleLabel = subtitleLabel;
    this.buttonSecondary = buttonSecondary;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.circleButton = circleButton;
    this.iconView = iconView;
    this.labelFour = labelFour;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and stop at the first null. When both the frame and the card
    // are absent, only the frame's ID is reported, because it is checked earlier.
    missingId: {
      id = ResourceIds.settingsSwitch;
      SwitchMaterial switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle;
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ResourceIds.settingsFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.settingsButtonPrimary;
      RoundRectNeumorphicButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = ResourceIds.settingsSubtitle;
      AppCompatTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = ResourceIds.settingsButtonSecondary;
      RoundRectNeumorphicButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      // Each lookup starts again from rootView and does not use earlier results, so reordering
      // these steps changes only which missing ID is reported first.
      id = ResourceIds.settingsLabelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.settingsLabelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.settingsLabelThree;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.settingsCircleButton;
      CircleNeumorphicButton circleButton = ViewBindings.findChildViewById(rootView, id);
      if (circleButton == null) {
        break missingId;
      }

      id = ResourceIds.settingsIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.settingsLabelFour;
      AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // If the view under an ID has a different class than the variable, the assignment throws a
      // ClassCastException instead of taking the missing-view path.
      id = ResourceIds.settingsCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.settingsContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.settingsLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException for a root that is not a ConstraintLayout, and
      // only after all fifteen lookups have already run.
      return new SettingsCardBinding((ConstraintLayout) rootView, switchToggle, titleLabel, frame,
          buttonPrimary, subtitleLabel, buttonSecondary, labelOne, labelTwo, labelThree,
          circleButton, iconView, labelFour, cardView, contentLayout, linearLayout);
    }
    // Building the name needs the root's Resources. getResourceName throws
    // Resources.NotFoundException when the ID has no entry, and that exception would replace the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
