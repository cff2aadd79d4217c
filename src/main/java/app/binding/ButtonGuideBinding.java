/*
 * Binds an inflated layout with a ConstraintLayout root to typed references for its eleven child
 * views, so callers use fields instead of repeated lookups. The static bind method is the only way
 * to build an instance. It looks up each required child by resource id in a fixed order and passes
 * them all to the private constructor at once, so every public field is set. If any lookup fails,
 * no binding is made and the exception names the first id that was not found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class ButtonGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectNeumorphicButton actionButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so instances only come from bind, which has already found every argument. The
   * constructor stores the references without checking them.
   */
  private ButtonGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectNeumorphicButton actionButton, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull AppCompatImageView leadingIcon,
      @NonNull AppCompatImageView trailingIcon, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull AppCompatTextView headerText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.headerText = headerText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each ViewBindings.findChildViewById call searches below rootView, not rootView itself, and
   * returns null when the id is absent. Lookups run in declaration order, so only the first
   * missing view is reported: if both guidelines are absent, the message names the start
   * guideline's id.
   */
  @NonNull
  public static ButtonGuideBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds its resource id for the error message.
    int id;
    // A break leaves this labeled block with id still set to the failed lookup. A complete set of
    // views returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = ResourceIds.guideActionButton;
      RoundRectNeumorphicButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.guideStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ResourceIds.guideEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ResourceIds.guideLeadingIcon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ResourceIds.guideTrailingIcon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ResourceIds.guideFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.guideSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.guideThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.guideFourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.guideHeaderText;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.guideFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. It runs only after all
      // lookups succeed, so a wrong root type fails with ClassCastException, not with a missing-id
      // message.
      return new ButtonGuideBinding((ConstraintLayout) rootView, actionButton, startGuideline,
          endGuideline, leadingIcon, trailingIcon, firstText, secondText, thirdText, fourthText,
          headerText, footerText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
