/*
 * Wraps an inflated control-panel layout in one object. The object holds typed references to its
 * four circular buttons and their image containers, its layout groups, guidelines and decorative
 * views, and a binding for an included footer. bind looks up each id beneath the given root in a
 * fixed order. It stops at the first id that is absent and throws with that id's resource name. On
 * success, the private constructor stores every reference, and getRoot returns the root as a
 * ConstraintLayout. The object keeps no state besides these final references.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

public final class ControlPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleNeumorphicButton aufRichtenBtn;

  @NonNull
  public final AppCompatImageView aufRichtenContainer;

  @NonNull
  public final View backgroundRectangle;

  @NonNull
  public final ConstraintLayout containerRl;

  @NonNull
  public final ConstraintLayout containerRr;

  @NonNull
  public final AppCompatImageView containerRrBackArrowBackground;

  @NonNull
  public final ConstraintLayout containerStart;

  @NonNull
  public final ConstraintLayout containerStop;

  /**
   * bind fills this field from R.id.start_guideline, not from an id that matches the field name.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline endSartGuiding;

  /**
   * This holds the nested binding built from the view with id R.id.footer, not a plain View.
   */
  @NonNull
  public final FooterBinding footerContainer;

  @NonNull
  public final CircleNeumorphicButton forwardDownBtn;

  @NonNull
  public final AppCompatImageView forwardDownContainer;

  @NonNull
  public final View rectangleStartContainer;

  @NonNull
  public final CircleNeumorphicButton rightTurnBtn;

  @NonNull
  public final AppCompatImageView rightTurnContainer;

  @NonNull
  public final CircleNeumorphicButton stopBtn;

  @NonNull
  public final AppCompatImageView stopContainer;

  @NonNull
  public final View trapezoidBackgroundRl;

  /**
   * The constructor is private, so instances come only from bind, which passes a non-null value
   * for every argument.
   */
  private ControlPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleNeumorphicButton aufRichtenBtn,
      @NonNull AppCompatImageView aufRichtenContainer, @NonNull View backgroundRectangle,
      @NonNull ConstraintLayout containerRl, @NonNull ConstraintLayout containerRr,
      @NonNull AppCompatImageView containerRrBackArrowBackground,
      @NonNull ConstraintLayout containerStart, @NonNull ConstraintLayout containerStop,
      @NonNull Guideline endGuideline, @NonNull Guideline endSartGuiding,
      @NonNull FooterBinding footerContainer, @NonNull CircleNeumorphicButton forwardDownBtn,
      @NonNull AppCompatImageView forwardDownContainer,
      @NonNull View rectangleStartContainer, @NonNull CircleNeumorphicButton rightTurnBtn,
      @NonNull AppCompatImageView rightTurnContainer, @NonNull CircleNeumorphicButton stopBtn,
      @NonNull AppCompatImageView stopContainer, @NonNull View trapezoidBackgroundRl) {
    this.rootView = rootView;
    this.aufRichtenBtn = aufRichtenBtn;
    this.aufRichtenContainer = aufRichtenContainer;
    this.backgroundRectangle = backgroundRectangle;
    this.containerRl = containerRl;
    this.containerRr = containerRr;
    this.containerRrBackArrowBackground = containerRrBackArrowBackground;
    this.containerStart = containerStart;
    this.containerStop = containerStop;
    this.endGuideline = endGuideline;
    this.endSartGuiding = endSartGuiding;
    this.footerContainer = footerContainer;
    this.forwardDownBtn = forwardDownBtn;
    this.forwardDownContainer = forwardDownContainer;
    this.rectangleStartContainer = rectangleStartContainer;
    this.rightTurnBtn = rightTurnBtn;
    this.rightTurnContainer = rightTurnContainer;
    this.stopBtn = stopBtn;
    this.stopContainer = stopContainer;
    this.trapezoidBackgroundRl = trapezoidBackgroundRl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ControlPanelBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id
    // whose lookup returned null. The error message at the end uses that value.
    int id;
    // Each step sets id first, then breaks out of this block on null. The block ends in a return,
    // so the throw below runs only after a break.
    missingId: {
      id = R.id.auf_richten_btn;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result
      // type is inferred from the variable. If a view of another class has this id, the failure is
      // a ClassCastException here, not the missing-view error.
      CircleNeumorphicButton aufRichtenBtn = ViewBindings.findChildViewById(rootView, id);
      if (aufRichtenBtn == null) {
        break missingId;
      }

      id = R.id.auf_richten_container;
      AppCompatImageView aufRichtenContainer = ViewBindings.findChildViewById(rootView, id);
      if (aufRichtenContainer == null) {
        break missingId;
      }

      id = R.id.background_rectangle;
      View backgroundRectangle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRectangle == null) {
        break missingId;
      }

      id = R.id.container_rl;
      ConstraintLayout containerRl = ViewBindings.findChildViewById(rootView, id);
      if (containerRl == null) {
        break missingId;
      }

      id = R.id.container_rr;
      ConstraintLayout containerRr = ViewBindings.findChildViewById(rootView, id);
      if (containerRr == null) {
        break missingId;
      }

      id = R.id.container_rr_back_arrow_background;
      AppCompatImageView containerRrBackArrowBackground = ViewBindings.findChildViewById(rootView, id);
      if (containerRrBackArrowBackground == null) {
        break missingId;
      }

      id = R.id.container_start;
      ConstraintLayout containerStart = ViewBindings.findChildViewById(rootView, id);
      if (containerStart == null) {
        break missingId;
      }

      id = R.id.container_stop;
      ConstraintLayout containerStop = ViewBindings.findChildViewById(rootView, id);
      if (containerStop == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      // The local variable endGuideline takes the view with id R.id.start_guideline.
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.end_sart_guiding;
      Guideline endSartGuiding = ViewBindings.findChildViewById(rootView, id);
      if (endSartGuiding == null) {
        break missingId;
      }

      id = R.id.forward_down_btn;
      CircleNeumorphicButton forwardDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (forwardDownBtn == null) {
        break missingId;
      }

      id = R.id.forward_down_container;
      AppCompatImageView forwardDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (forwardDownContainer == null) {
        break missingId;
      }

      id = R.id.rectangle_start_container;
      View rectangleStartContainer = ViewBindings.findChildViewById(rootView, id);
      if (rectangleStartContainer == null) {
        break missingId;
      }

      id = R.id.right_turn_btn;
      CircleNeumorphicButton rightTurnBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightTurnBtn == null) {
        break missingId;
      }

      id = R.id.right_turn_container;
      AppCompatImageView rightTurnContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightTurnContainer == null) {
        break missingId;
      }

      id = R.id.stop_btn;
      CircleNeumorphicButton stopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopBtn == null) {
        break missingId;
      }

      id = R.id.stop_container;
      AppCompatImageView stopContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopContainer == null) {
        break missingId;
      }

      id = R.id.trapezoid_background_rl;
      View trapezoidBackgroundRl = ViewBindings.findChildViewById(rootView, id);
      if (trapezoidBackgroundRl == null) {
        break missingId;
      }

      // The footer is looked up after the other eighteen lookups, even though it is the
      // constructor's twelfth parameter. A missing footer is therefore reported only when every
      // earlier id was found.
      id = R.id.footer;
      View footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }
      // Only the nested binding is stored. The raw footer view is not kept in any field.
      FooterBinding footerContainerBinding = FooterBinding.bind(footerContainer);

      // The cast assumes the root is a ConstraintLayout. Arguments follow the constructor's order,
      // not the order of the lookups.
      return new ControlPanelBinding((ConstraintLayout) rootView, aufRichtenBtn, aufRichtenContainer,
          backgroundRectangle, containerRl, containerRr, containerRrBackArrowBackground,
          containerStart, containerStop, endGuideline, endSartGuiding, footerContainerBinding,
          forwardDownBtn, forwardDownContainer, rectangleStartContainer, rightTurnBtn,
          rightTurnContainer, stopBtn, stopContainer, trapezoidBackgroundRl);
    }
    // Every break comes after an assignment to id, so id names the failed lookup. getResourceName
    // returns the full "package:type/entry" form. For example, a missing stop_btn gives "Missing
    // required view with ID: <package>:id/stop_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure type is NullPointerException, so code that wants to handle a missing view must
    // catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
