/*
 * Binds a layout built around a Material slider, two range labels, a button, an error container,
 * two text views and a guideline. Both inflate overloads produce the view tree and defer to bind.
 * bind checks the eight ids in order and throws on the first absent one; otherwise it passes all
 * eight to the private constructor. Callers reach the views through the public final fields and
 * display getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;
import com.google.android.material.slider.Slider;

/**
 * Binds the views of layout fragment_height_adjustment that the screen reads.
 */
public final class FragmentHeightAdjustmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Material slider class; only the reference is bound here, and no range or value is set.
   */
  @NonNull
  public final Slider heightAdjustSlider;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * Guideline is a View subclass, so it is found by id like any other child even though it draws
   * nothing.
   */
  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final AppCompatTextView minLabel;

  @NonNull
  public final AppCompatTextView maxLabel;

  @NonNull
  public final RoundRectNeumorphicButton actionButton;

  /**
   * A ConstraintLayout child of the root, bound like the others, so it must exist in the layout or
   * bind throws.
   */
  @NonNull
  public final ConstraintLayout heightAdjustmentErrorContainer;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * bind calls this with arguments in lookup order; because several parameters share a type,
   * reordering them would still compile but attach the wrong views to fields.
   */
  private FragmentHeightAdjustmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Slider heightAdjustSlider, @NonNull AppCompatTextView descriptionText,
      @NonNull Guideline topGuideline, @NonNull AppCompatTextView minLabel,
      @NonNull AppCompatTextView maxLabel, @NonNull RoundRectNeumorphicButton actionButton,
      @NonNull ConstraintLayout heightAdjustmentErrorContainer, @NonNull AppCompatTextView hintText) {
    this.rootView = rootView;
    this.heightAdjustSlider = heightAdjustSlider;
    this.descriptionText = descriptionText;
    this.topGuideline = topGuideline;
    this.minLabel = minLabel;
    this.maxLabel = maxLabel;
    this.actionButton = actionButton;
    this.heightAdjustmentErrorContainer = heightAdjustmentErrorContainer;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeightAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container layout params apply and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeightAdjustmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with false so the inflater does not attach the view, and parent only supplies
    // layout params; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_height_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeightAdjustmentBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips both the remaining lookups and the constructor; the block ends in return,
    // so the code after it runs only on failure.
    missingId: {
      // The first id checked; if it is missing, no other lookup runs and the message names it.
      id = R.id.heightAdjustSlider;
      Slider heightAdjustSlider = ViewBindings.findChildViewById(rootView, id);
      if (heightAdjustSlider == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Lookup happens in order, so with both topGuideline and hintText absent, only topGuideline
      // is reported.
      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.minLabel;
      AppCompatTextView minLabel = ViewBindings.findChildViewById(rootView, id);
      if (minLabel == null) {
        break missingId;
      }

      id = R.id.maxLabel;
      AppCompatTextView maxLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) {
        break missingId;
      }

      id = R.id.actionButton;
      RoundRectNeumorphicButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.heightAdjustmentErrorContainer;
      ConstraintLayout heightAdjustmentErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (heightAdjustmentErrorContainer == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentHeightAdjustmentBinding((ConstraintLayout) rootView, heightAdjustSlider, descriptionText, topGuideline,
          minLabel, maxLabel, actionButton, heightAdjustmentErrorContainer, hintText);
    }
    // id holds the failing lookup; getResourceName gives a package:id/name string, e.g. one ending
    // in id/heightAdjustmentErrorContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
