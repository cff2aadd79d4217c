/*
 * Binds an AppCompatTextView and two RoundRectNeumorphicButton views of a layout whose name,
 * units_of_measure_layout, does not follow the class name. Callers go through inflate, which
 * builds the tree, or straight to bind with an existing root. bind refuses to return a partial
 * binding and throws on the first view it cannot find.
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
 * Binds the views of layout units_of_measure_layout that the screen reads.
 */
public final class FragmentUnitsOfMeasureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView unitsValue;

  @NonNull
  public final RoundRectNeumorphicButton metricButton;

  @NonNull
  public final RoundRectNeumorphicButton imperialButton;

  private FragmentUnitsOfMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView unitsValue, @NonNull RoundRectNeumorphicButton metricButton,
      @NonNull RoundRectNeumorphicButton imperialButton) {
    this.rootView = rootView;
    this.unitsValue = unitsValue;
    this.metricButton = metricButton;
    this.imperialButton = imperialButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitsOfMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitsOfMeasureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is forced to false here. parent, if given, only shapes layout parameters until the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.units_of_measure_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitsOfMeasureBinding bind(@NonNull View rootView) {
    int id;
    // On success, the return inside the block skips the error path. Reaching the lines after the
    // block means a lookup came back null and id names that view, for example imperialButton when
    // only the two earlier views exist.
    missingId: {
      id = R.id.unitsValue;
      AppCompatTextView unitsValue = ViewBindings.findChildViewById(rootView, id);
      if (unitsValue == null) {
        break missingId;
      }

      id = R.id.metricButton;
      RoundRectNeumorphicButton metricButton = ViewBindings.findChildViewById(rootView, id);
      if (metricButton == null) {
        break missingId;
      }

      id = R.id.imperialButton;
      RoundRectNeumorphicButton imperialButton = ViewBindings.findChildViewById(rootView, id);
      if (imperialButton == null) {
        break missingId;
      }

      return new FragmentUnitsOfMeasureBinding((ConstraintLayout) rootView, unitsValue, metricButton, imperialButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
