/*
 * Inflates fragment_accessory_ultrasonic_status and binds its switch and status text to typed
 * fields under the ConstraintLayout root. bind looks for the switch, then the text, and builds the
 * binding only when both exist; otherwise it throws a NullPointerException that names the first
 * missing id.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds the views of layout fragment_accessory_ultrasonic_status that the screen reads.
 */
public final class FragmentAccessoryUltrasonicStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial ultrasonicSwitch;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Private: the only caller is bind, after both views were found.
   */
  private FragmentAccessoryUltrasonicStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial ultrasonicSwitch, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.ultrasonicSwitch = ultrasonicSwitch;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessoryUltrasonicStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessoryUltrasonicStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root without adding it; the addView after it is the only attach step.
    View root = inflater.inflate(R.layout.fragment_accessory_ultrasonic_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessoryUltrasonicStatusBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup; a break after the statusText check leaves it at
    // R.id.statusText, which the code after the block reports.
    missingId: {
      id = R.id.ultrasonicSwitch;
      SwitchMaterial ultrasonicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ultrasonicSwitch == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentAccessoryUltrasonicStatusBinding((ConstraintLayout) rootView, ultrasonicSwitch, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
