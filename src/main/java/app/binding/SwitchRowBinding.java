/*
 * Binds a row made of three AppCompat labels, a FrameLayout and a Material switch under a
 * ConstraintLayout root. bind resolves them in this order: first label, second label, frame,
 * switch, third label. Any absent one stops the call with a NullPointerException that names its
 * ID.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final SwitchMaterial switchToggle;

  @NonNull
  public final AppCompatTextView labelThree;

  /**
   * Only stores the references; all null checks have already happened in bind before this runs.
   */
  private SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull FrameLayout frame,
      @NonNull SwitchMaterial switchToggle, @NonNull AppCompatTextView labelThree) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.frame = frame;
    this.switchToggle = switchToggle;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable links each lookup to the error path, because after a break it still
    // holds the ID of the view that came back null.
    missingId: {
      id = ResourceIds.switchRowLabelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.switchRowLabelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.switchRowFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The switch is looked up after the frame, so when both are missing, the frame's ID is the
      // one reported.
      id = ResourceIds.switchRowToggle;
      SwitchMaterial switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = ResourceIds.switchRowLabelThree;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // The root cast is the last step that can fail before the binding is returned.
      return new SwitchRowBinding((ConstraintLayout) rootView, labelOne, labelTwo, frame,
          switchToggle, labelThree);
    }
    // If only the third label is missing, every earlier lookup succeeds and the message ends with
    // the resource name of switchRowLabelThree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
