/*
 * Wraps the fragment_delete_account layout's ConstraintLayout root together with its one child the
 * code reads, deleteButton. inflate passes the detached root to bind, which looks the button up
 * once and either builds the binding or throws.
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
 * Binds the views of layout fragment_delete_account that the screen reads.
 */
public final class FragmentDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectNeumorphicButton deleteButton;

  private FragmentDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectNeumorphicButton deleteButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's declared layout parameters are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so bind gets this layout's root; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block: the missing case throws right here with
    // deleteButton's full resource name.
    int id = R.id.deleteButton;
    RoundRectNeumorphicButton deleteButton = ViewBindings.findChildViewById(rootView, id);
    if (deleteButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root is cast to ConstraintLayout; a different root class fails with ClassCastException.
    return new FragmentDeleteAccountBinding((ConstraintLayout) rootView, deleteButton);
  }
}
