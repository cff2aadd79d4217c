/*
 * Wraps the root of R.layout.fragment_maintenance without looking up any children, so the binding
 * exposes only getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;

/**
 * Binds the views of layout fragment_maintenance that the screen reads.
 */
public final class FragmentMaintenanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentMaintenanceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand after inflating, so the returned root is the new view, not parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaintenanceBinding bind(@NonNull View rootView) {
    // No ids are checked, so this never throws the missing-view error. It throws
    // ClassCastException when rootView is not a ConstraintLayout.
    return new FragmentMaintenanceBinding((ConstraintLayout) rootView);
  }
}
