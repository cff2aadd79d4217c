/*
 * Builds a typed holder for R.layout.fragment_multi_zone_presence. inflate creates the tree and
 * calls bind, which finds four required children by id and passes them to the private constructor.
 * If any is absent, bind throws a NullPointerException naming the first missing id, so a returned
 * binding has every field set.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds the views of layout fragment_multi_zone_presence that the screen reads.
 */
public final class FragmentMultiZonePresenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial toggle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RoundRectNeumorphicButton redefine;

  /**
   * A child found by id, separate from rootView. findChildViewById searches only below the root,
   * so the root itself can never be returned here.
   */
  @NonNull
  public final ConstraintLayout frame;

  private FragmentMultiZonePresenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial toggle, @NonNull RecyclerView recycler,
      @NonNull RoundRectNeumorphicButton redefine, @NonNull ConstraintLayout frame) {
    this.rootView = rootView;
    this.toggle = toggle;
    this.recycler = recycler;
    this.redefine = redefine;
    this.frame = frame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiZonePresenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced without a
   * check.
   */
  @NonNull
  public static FragmentMultiZonePresenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the new root as the inflater's return value. parent, when given, still supplies
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_multi_zone_presence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiZonePresenceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: toggle, recycler, redefine, frame. The first null breaks out
    // with id still set to that view's id.
    missingId: {
      id = R.id.toggle;
      SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.redefine;
      RoundRectNeumorphicButton redefine = ViewBindings.findChildViewById(rootView, id);
      if (redefine == null) {
        break missingId;
      }

      id = R.id.frame;
      ConstraintLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all four lookups succeed.
      return new FragmentMultiZonePresenceBinding((ConstraintLayout) rootView, toggle, recycler, redefine, frame);
    }
    // For example, with toggle and recycler found but redefine absent, the message ends in
    // id/redefine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
