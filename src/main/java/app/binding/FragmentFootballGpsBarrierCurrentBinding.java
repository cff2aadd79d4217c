/*
 * Wraps one inflated layout and keeps direct references to three of its child views, so callers
 * avoid repeated id lookups. Both inflate overloads build the view tree and end in bind; a caller
 * can also pass an existing root to bind directly. bind resolves each id in a fixed order and
 * builds the instance only when all of them are found, and getRoot then returns the
 * ConstraintLayout root for the caller to display.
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
 * Binds the views of layout fragment_football_gps_barrier_current that the screen reads.
 */
public final class FragmentFootballGpsBarrierCurrentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout saveRepeatContainer;

  @NonNull
  public final RoundRectNeumorphicButton actionButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private, so every instance comes from bind, which calls this only after each lookup has
   * returned a view; as a result no field is ever null.
   */
  private FragmentFootballGpsBarrierCurrentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout saveRepeatContainer,
      @NonNull RoundRectNeumorphicButton actionButton, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.saveRepeatContainer = saveRepeatContainer;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFootballGpsBarrierCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false even when attaching, so parent only supplies layout params;
   * addView then attaches the view. A true flag with a null parent fails at addView.
   */
  @NonNull
  public static FragmentFootballGpsBarrierCurrentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_football_gps_barrier_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets any failed lookup jump past the constructor. id keeps the last id
   * tried, so the error names the first missing view: for example, a layout without actionButton
   * breaks there, and titleText is never searched for.
   */
  @NonNull
  public static FragmentFootballGpsBarrierCurrentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.saveRepeatContainer;
      ConstraintLayout saveRepeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveRepeatContainer == null) {
        break missingId;
      }

      id = R.id.actionButton;
      RoundRectNeumorphicButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all three
      // children were found.
      return new FragmentFootballGpsBarrierCurrentBinding((ConstraintLayout) rootView, saveRepeatContainer, actionButton, titleText);
    }
    // getResourceName turns the integer into a readable package:id/name string, e.g. one ending in
    // id/actionButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
