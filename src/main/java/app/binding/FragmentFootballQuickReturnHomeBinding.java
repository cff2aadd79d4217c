/*
 * Gives typed access to seven child views of one layout: a switch, four ConstraintLayout
 * containers and two text views. The inflate overloads create the view tree and pass its root to
 * bind. bind resolves every id in turn, stops at the first that is missing, and otherwise builds
 * the object through the private constructor. Callers then read the public final fields and use
 * getRoot as the view to display; the references stay fixed for the life of the object.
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
 * Binds the views of layout fragment_football_quick_return_home that the screen reads.
 */
public final class FragmentFootballQuickReturnHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the Material switch, so bind throws ClassCastException if a view of another class
   * carries this id.
   */
  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final ConstraintLayout quickReturnLocation;

  @NonNull
  public final ConstraintLayout quickReturnStatusNext;

  /**
   * Bound together with captionText; both are plain text views, and this binding sets no text on
   * either.
   */
  @NonNull
  public final AppCompatTextView unitText;

  @NonNull
  public final ConstraintLayout quickReturnContinue;

  @NonNull
  public final ConstraintLayout quickReturnCancel;

  @NonNull
  public final AppCompatTextView captionText;

  private FragmentFootballQuickReturnHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial toggleSwitch, @NonNull ConstraintLayout quickReturnLocation,
      @NonNull ConstraintLayout quickReturnStatusNext, @NonNull AppCompatTextView unitText,
      @NonNull ConstraintLayout quickReturnContinue, @NonNull ConstraintLayout quickReturnCancel,
      @NonNull AppCompatTextView captionText) {
    this.rootView = rootView;
    this.toggleSwitch = toggleSwitch;
    this.quickReturnLocation = quickReturnLocation;
    this.quickReturnStatusNext = quickReturnStatusNext;
    this.unitText = unitText;
    this.quickReturnContinue = quickReturnContinue;
    this.quickReturnCancel = quickReturnCancel;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFootballQuickReturnHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params, because the parent passed on is
    // null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFootballQuickReturnHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false here stops the inflater from attaching the view, while parent still provides layout
    // params; the attach step below needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_football_quick_return_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFootballQuickReturnHomeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names exactly the view that was not found.
    int id;
    missingId: {
      // The search order decides which id is reported: if toggleSwitch and captionText are both
      // missing, only toggleSwitch is named.
      id = R.id.toggleSwitch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.quickReturnLocation;
      ConstraintLayout quickReturnLocation = ViewBindings.findChildViewById(rootView, id);
      if (quickReturnLocation == null) {
        break missingId;
      }

      id = R.id.quickReturnStatusNext;
      ConstraintLayout quickReturnStatusNext = ViewBindings.findChildViewById(rootView, id);
      if (quickReturnStatusNext == null) {
        break missingId;
      }

      id = R.id.unitText;
      AppCompatTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.quickReturnContinue;
      ConstraintLayout quickReturnContinue = ViewBindings.findChildViewById(rootView, id);
      if (quickReturnContinue == null) {
        break missingId;
      }

      id = R.id.quickReturnCancel;
      ConstraintLayout quickReturnCancel = ViewBindings.findChildViewById(rootView, id);
      if (quickReturnCancel == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout; otherwise
      // ClassCastException is thrown here.
      return new FragmentFootballQuickReturnHomeBinding((ConstraintLayout) rootView, toggleSwitch, quickReturnLocation,
          quickReturnStatusNext, unitText, quickReturnContinue, quickReturnCancel,
          captionText);
    }
    // Runs only after a break. The message carries the resource name of the failing id, e.g. one
    // ending in id/quickReturnCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
