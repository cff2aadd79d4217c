/*
 * Binds a layout that holds a list and a setup button. inflate builds the view tree and hands its
 * root to bind, which finds both children, throws if either is missing, and wraps them together
 * with the root. The resulting object keeps these references for as long as the caller holds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Binds the views of layout fragment_football_gps_barrier_select that the screen reads.
 */
public final class FragmentFootballGpsBarrierSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view reference is bound here; no adapter is attached, so the caller must set one
   * before the list can show items.
   */
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final RoundRectNeumorphicButton setupButton;

  /**
   * Private, so the only way to get an instance is through bind, after both lookups have
   * succeeded.
   */
  private FragmentFootballGpsBarrierSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerList, @NonNull RoundRectNeumorphicButton setupButton) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.setupButton = setupButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFootballGpsBarrierSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFootballGpsBarrierSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so parent only shapes the layout params; attaching happens in addView,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_football_gps_barrier_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFootballGpsBarrierSelectBinding bind(@NonNull View rootView) {
    int id;
    // If recyclerList is missing, id still equals R.id.recyclerList at the break, and the button
    // is never looked up.
    missingId: {
      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.setupButton;
      RoundRectNeumorphicButton setupButton = ViewBindings.findChildViewById(rootView, id);
      if (setupButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new FragmentFootballGpsBarrierSelectBinding((ConstraintLayout) rootView, recyclerList, setupButton);
    }
    // Builds the message from the resource name instead of the raw integer, e.g. one ending in
    // id/setupButton when only the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
