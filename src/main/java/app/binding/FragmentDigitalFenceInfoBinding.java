/*
 * Wraps the fragment_digital_fence_info layout's ConstraintLayout root and its one read child,
 * learnMoreButton. inflate builds the tree detached and passes the root to bind, which builds the
 * binding only if the button is found and otherwise throws.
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
 * Binds the views of layout fragment_digital_fence_info that the screen reads.
 */
public final class FragmentDigitalFenceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectNeumorphicButton learnMoreButton;

  private FragmentDigitalFenceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectNeumorphicButton learnMoreButton) {
    this.rootView = rootView;
    this.learnMoreButton = learnMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDigitalFenceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's declared layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDigitalFenceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so bind always gets this layout's root; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_digital_fence_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDigitalFenceInfoBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block wraps a single lookup; the break exits to the throw below with id set to
    // learnMoreButton's id.
    missingId: {
      id = R.id.learnMoreButton;
      RoundRectNeumorphicButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      // Casting assumes a ConstraintLayout root; any other root class throws ClassCastException.
      return new FragmentDigitalFenceInfoBinding((ConstraintLayout) rootView, learnMoreButton);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
