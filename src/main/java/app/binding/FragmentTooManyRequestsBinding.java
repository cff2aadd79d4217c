/*
 * Binds the fragment_too_many_requests layout: an included info block, wrapped in its own
 * InfoContentBinding, and a RoundRectNeumorphicButton. bind resolves the include first and the
 * button second, and throws when either is absent, so callers only ever get a binding with every
 * part present.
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
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Binds the views of layout fragment_too_many_requests that the screen reads.
 */
public final class FragmentTooManyRequestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a view. Its image, title and message are reached through
   * it, and its getRoot is the included view found under R.id.info.
   */
  @NonNull
  public final InfoContentBinding info;

  @NonNull
  public final RoundRectNeumorphicButton button;

  private FragmentTooManyRequestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoContentBinding info, @NonNull RoundRectNeumorphicButton button) {
    this.rootView = rootView;
    this.info = info;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTooManyRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTooManyRequestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_too_many_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTooManyRequestsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info;
      View info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      // The included view is bound before the button is looked up. A view missing inside the
      // include is therefore reported by InfoContentBinding.bind with its own id, and the button
      // is never checked.
      InfoContentBinding binding_info = InfoContentBinding.bind(info);

      id = R.id.button;
      RoundRectNeumorphicButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new FragmentTooManyRequestsBinding((ConstraintLayout) rootView, binding_info, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
