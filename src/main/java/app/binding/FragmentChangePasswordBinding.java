/*
 * Inflates fragment_change_password and binds its submit button and the three password
 * TextInputLayouts (old, new, repeat) beside the ConstraintLayout root. inflate hands the new tree
 * to bind, which finds the four views in turn and builds the binding, or throws a
 * NullPointerException naming the first id it could not find. The fields are final, so a binding
 * always points at the views of one inflated tree.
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
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views of layout fragment_change_password that the screen reads.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectNeumorphicButton submitButton;

  @NonNull
  public final TextInputLayout oldPasswordInput;

  @NonNull
  public final TextInputLayout newPasswordInput;

  @NonNull
  public final TextInputLayout repeatPasswordInput;

  /**
   * Private; only bind creates instances, after checking all four views are present.
   */
  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectNeumorphicButton submitButton, @NonNull TextInputLayout oldPasswordInput,
      @NonNull TextInputLayout newPasswordInput, @NonNull TextInputLayout repeatPasswordInput) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.oldPasswordInput = oldPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.repeatPasswordInput = repeatPasswordInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own root for bind; addView below attaches
    // it only when attachToParent is true, and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // submitButton is sought before the inputs, so a layout missing both submitButton and
      // repeatPasswordInput reports submitButton; the later checks are skipped after a break.
      id = R.id.submitButton;
      RoundRectNeumorphicButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.oldPasswordInput;
      TextInputLayout oldPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInput == null) {
        break missingId;
      }

      id = R.id.newPasswordInput;
      TextInputLayout newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.repeatPasswordInput;
      TextInputLayout repeatPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordInput == null) {
        break missingId;
      }

      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, submitButton, oldPasswordInput, newPasswordInput,
          repeatPasswordInput);
    }
    // Reads the resource name of the id held at the break, giving a name ending in
    // id/newPasswordInput when only that input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
