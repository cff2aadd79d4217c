/*
 * Binds a layout with two text views, two buttons and one container, so the screen can reach them
 * without finding them again. Control runs from inflate to bind, which looks up the five ids in
 * order, throws naming the first one absent, and otherwise wraps them with the root. getRoot then
 * returns that root, cast to ConstraintLayout, for display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Binds the views of layout fragment_football_quick_return_set that the screen reads.
 */
public final class FragmentFootballQuickReturnSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Both buttons share the same custom class, so only their ids tell them apart during lookup.
   */
  @NonNull
  public final RoundRectNeumorphicButton acquireButton;

  @NonNull
  public final RoundRectNeumorphicButton finishButton;

  @NonNull
  public final ConstraintLayout quickReturnAcquireView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private; bind is the only caller and passes the views in the order it finds them.
   */
  private FragmentFootballQuickReturnSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView statusText, @NonNull RoundRectNeumorphicButton acquireButton,
      @NonNull RoundRectNeumorphicButton finishButton,
      @NonNull ConstraintLayout quickReturnAcquireView, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.acquireButton = acquireButton;
    this.finishButton = finishButton;
    this.quickReturnAcquireView = quickReturnAcquireView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFootballQuickReturnSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFootballQuickReturnSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from adding the view itself; parent is used only for layout
    // params, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_football_quick_return_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFootballQuickReturnSetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the rest; e.g. a missing finishButton
    // means quickReturnAcquireView and titleText are never searched.
    missingId: {
      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.acquireButton;
      RoundRectNeumorphicButton acquireButton = ViewBindings.findChildViewById(rootView, id);
      if (acquireButton == null) {
        break missingId;
      }

      id = R.id.finishButton;
      RoundRectNeumorphicButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.quickReturnAcquireView;
      ConstraintLayout quickReturnAcquireView = ViewBindings.findChildViewById(rootView, id);
      if (quickReturnAcquireView == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentFootballQuickReturnSetBinding((ConstraintLayout) rootView, statusText, acquireButton, finishButton,
          quickReturnAcquireView, titleText);
    }
    // id still holds the failing lookup, so the message names it by resource name, e.g. one ending
    // in id/acquireButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
