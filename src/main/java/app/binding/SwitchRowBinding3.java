/*
 * Binds an inflated switch_row3 layout: inflate creates the view tree and passes it to bind, which
 * finds the label and the switch by ID and throws if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * A label with an on/off switch: one row of the boundary corner list.
 */
public final class SwitchRowBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final SwitchMaterial onOffSwitch;

  private SwitchRowBinding3(@NonNull LinearLayout rootView, @NonNull AppCompatTextView textView,
      @NonNull SwitchMaterial onOffSwitch) {
    this.rootView = rootView;
    this.textView = textView;
    this.onOffSwitch = onOffSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchRowBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent may be null; when given, it only supplies layout parameters, and the root is attached
    // afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.switch_row3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding3 bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the message after a break names whichever view was missing
    // first; the label is checked before the switch.
    int id;
    missingId: {
      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.onOffSwitch;
      SwitchMaterial onOffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onOffSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SwitchRowBinding3((LinearLayout) rootView, textView, onOffSwitch);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
