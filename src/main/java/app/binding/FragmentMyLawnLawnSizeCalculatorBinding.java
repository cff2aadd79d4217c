/*
 * Gives typed access to the eight child views of an inflated layout: a progress bar, four text
 * views, an image view and two buttons. The inflate methods create the view tree and hand its root
 * to bind. bind searches for each child by id in field order and calls the private constructor
 * only once all are found. A missing child makes bind throw before any binding exists, so every
 * public field of a returned instance refers to a found view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

import com.elnerel.mission.R;

/**
 * Binds the views of layout fragment_my_lawn_lawn_size_calculator that the screen reads.
 */
public final class FragmentMyLawnLawnSizeCalculatorBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot; bind casts the inflated root to this type
   * without checking it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mainProgress;

  @NonNull
  public final AppCompatTextView acquiringLocationMessage;

  @NonNull
  public final AppCompatImageView trackingStatus;

  @NonNull
  public final RoundRectNeumorphicButton buttonStartLawnSizeCalculator;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final RoundRectNeumorphicButton primaryButton;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentMyLawnLawnSizeCalculatorBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar mainProgress, @NonNull AppCompatTextView acquiringLocationMessage, @NonNull AppCompatImageView trackingStatus, @NonNull RoundRectNeumorphicButton buttonStartLawnSizeCalculator, @NonNull AppCompatTextView statusText, @NonNull RoundRectNeumorphicButton primaryButton, @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.mainProgress = mainProgress;
    this.acquiringLocationMessage = acquiringLocationMessage;
    this.trackingStatus = trackingStatus;
    this.buttonStartLawnSizeCalculator = buttonStartLawnSizeCalculator;
    this.statusText = statusText;
    this.primaryButton = primaryButton;
    this.valueText = valueText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLawnLawnSizeCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the parent may be null; with it true the parent must be given,
   * because the root is added to it directly.
   */
  @NonNull
  public static FragmentMyLawnLawnSizeCalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching applies that parent's layout params, and
    // returns the layout root itself so bind searches the right tree.
    View root = inflater.inflate(R.layout.fragment_my_lawn_lawn_size_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLawnLawnSizeCalculatorBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a search fails and breaks out of the block,
    // this value identifies the missing view.
    int id;
    missingId: {
      id = R.id.mainProgress;
      ProgressBar mainProgress = ViewBindings.findChildViewById(rootView, id);
      if (mainProgress == null) {
        break missingId;
      }
      id = R.id.acquiringLocationMessage;
      AppCompatTextView acquiringLocationMessage = ViewBindings.findChildViewById(rootView, id);
      if (acquiringLocationMessage == null) {
        break missingId;
      }
      id = R.id.trackingStatus;
      AppCompatImageView trackingStatus = ViewBindings.findChildViewById(rootView, id);
      if (trackingStatus == null) {
        break missingId;
      }
      // This button and primaryButton share a type, so only their ids keep them apart; both are
      // required.
      id = R.id.buttonStartLawnSizeCalculator;
      RoundRectNeumorphicButton buttonStartLawnSizeCalculator = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartLawnSizeCalculator == null) {
        break missingId;
      }
      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.primaryButton;
      RoundRectNeumorphicButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, so a
      // misordering would compile and silently bind the wrong views.
      return new FragmentMyLawnLawnSizeCalculatorBinding((ConstraintLayout) rootView, mainProgress, acquiringLocationMessage, trackingStatus, buttonStartLawnSizeCalculator, statusText, primaryButton, valueText, labelText);
    }
    // Example: if the layout lacks statusText, the first four lookups succeed, the fifth breaks,
    // id still equals R.id.statusText, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
