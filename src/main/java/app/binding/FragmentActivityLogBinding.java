/*
 * Inflates fragment_activity_log and binds its apply button, item list, title text and toggle
 * switch to fields under the ConstraintLayout root. bind checks each by id in that order, and a
 * binding exists only once all four are found; a missing one ends bind with a NullPointerException
 * that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds the views of layout fragment_activity_log that the screen reads.
 */
public final class FragmentActivityLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the view with id apply; like every field here it is non-null once a binding exists.
   */
  @NonNull
  public final RoundRectNeumorphicButton apply;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  private FragmentActivityLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectNeumorphicButton apply, @NonNull RecyclerView itemList, @NonNull AppCompatTextView titleText,
      @NonNull SwitchMaterial toggleSwitch) {
    this.rootView = rootView;
    this.apply = apply;
    this.itemList = itemList;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent argument only shapes the root's layout params, since attachToRoot is false;
    // attaching, if asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityLogBinding bind(@NonNull View rootView) {
    int id;
    // Each check that finds null breaks out with id still set to that view. Example: with apply
    // and itemList present but titleText absent, the third check breaks, toggleSwitch is never
    // sought, and the error names titleText.
    missingId: {
      id = R.id.apply;
      RoundRectNeumorphicButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // Runs only when all four lookups returned views; the cast needs the root to be a
      // ConstraintLayout.
      return new FragmentActivityLogBinding((ConstraintLayout) rootView, apply, itemList, titleText, toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
