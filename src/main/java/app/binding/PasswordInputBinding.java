/*
 * Binds an inflated password_input layout to typed fields: inflate builds the view tree and hands
 * it to bind, which looks up the header, submit and cancel views by ID and throws on the first one
 * missing. The header view gets its own InfoHeaderBinding, so its children are reached through
 * that nested binding.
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
 * Binds the views of layout password_input that the screen reads.
 */
public final class PasswordInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InfoHeaderBinding header;

  @NonNull
  public final RoundRectNeumorphicButton submitButton;

  @NonNull
  public final RoundRectNeumorphicButton cancelButton;

  private PasswordInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoHeaderBinding header, @NonNull RoundRectNeumorphicButton submitButton,
      @NonNull RoundRectNeumorphicButton cancelButton) {
    this.rootView = rootView;
    this.header = header;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned rather than the parent; it is added
    // below only when asked, while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordInputBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the message names the exact view
    // not found.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before the buttons are looked up, so a missing header stops the search
      // before any button ID is tried.
      InfoHeaderBinding binding_header = InfoHeaderBinding.bind(header);

      id = R.id.submitButton;
      RoundRectNeumorphicButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      RoundRectNeumorphicButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PasswordInputBinding((ConstraintLayout) rootView, binding_header, submitButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
