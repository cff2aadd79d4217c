/*
 * Binds a ConstraintLayout panel holding two image views, two guidelines, a rounded-rectangle
 * button, five TextViews including minLabel and maxLabel, a Material Slider and a LinearLayout.
 * bind resolves these twelve children in field order. The first one absent aborts it with a
 * NullPointerException carrying that view's resource name. Otherwise the private constructor
 * stores them all as immutable references.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.slider.Slider;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

import app.resources.ResourceIds;

public final class SliderPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final RoundRectNeumorphicButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView minLabel;

  @NonNull
  public final TextView maxLabel;

  /**
   * Only the Slider view is held. Its range and value are neither read nor set here, and nothing
   * in this class ties them to the text of minLabel and maxLabel.
   */
  @NonNull
  public final Slider valueSlider;

  @NonNull
  public final AppCompatImageView sliderIcon;

  /**
   * Bound as the container only; bind looks up nothing inside it.
   */
  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final Guideline bottomGuideline;

  /**
   * Private, so the only source of instances is bind. The argument order must match the fields,
   * because the five TextViews and the two Guidelines share types and a swap would still compile.
   */
  private SliderPanelBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView iconImage, @NonNull final Guideline topGuideline,
      @NonNull final RoundRectNeumorphicButton actionButton, @NonNull final TextView titleText,
      @NonNull final TextView descriptionText, @NonNull final TextView hintText,
      @NonNull final TextView minLabel, @NonNull final TextView maxLabel,
      @NonNull final Slider valueSlider, @NonNull final AppCompatImageView sliderIcon,
      @NonNull final LinearLayout buttonRow, @NonNull final Guideline bottomGuideline) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.topGuideline = topGuideline;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.hintText = hintText;
    this.minLabel = minLabel;
    this.maxLabel = maxLabel;
    this.valueSlider = valueSlider;
    this.sliderIcon = sliderIcon;
    this.buttonRow = buttonRow;
    this.bottomGuideline = bottomGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderPanelBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The ids sliderPanelIconImage and sliderPanelTitleText carry a prefix that the fields
      // iconImage and titleText lack. They also differ from the ids ProgressFragmentBinding uses
      // for its fields of the same names.
      id = ResourceIds.sliderPanelIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      RoundRectNeumorphicButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.sliderPanelTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.minLabel;
      TextView minLabel = ViewBindings.findChildViewById(rootView, id);
      if (minLabel == null) {
        break missingId;
      }

      id = ResourceIds.maxLabel;
      TextView maxLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) {
        break missingId;
      }

      id = ResourceIds.valueSlider;
      Slider valueSlider = ViewBindings.findChildViewById(rootView, id);
      if (valueSlider == null) {
        break missingId;
      }

      id = ResourceIds.sliderIcon;
      AppCompatImageView sliderIcon = ViewBindings.findChildViewById(rootView, id);
      if (sliderIcon == null) {
        break missingId;
      }

      id = ResourceIds.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ResourceIds.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws ClassCastException
      // after all twelve lookups.
      return new SliderPanelBinding((ConstraintLayout) rootView, iconImage, topGuideline,
          actionButton, titleText, descriptionText, hintText, minLabel, maxLabel, valueSlider,
          sliderIcon, buttonRow, bottomGuideline);
    }
    // id holds the value set just before the break, so the message names that view's resource. An
    // unknown id makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
