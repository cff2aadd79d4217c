/*
 * Inflates fragment_email_input and, through bind, exposes its email TextInputLayout and login
 * button beside the ConstraintLayout root. A binding is returned only when both children are
 * found; otherwise bind throws a NullPointerException naming the missing one.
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
 * Binds the views of layout fragment_email_input that the screen reads.
 */
public final class EmailInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout emailInput;

  @NonNull
  public final RoundRectNeumorphicButton loginButton;

  /**
   * Reached only from bind after both lookups succeed, so neither public field is ever null.
   */
  private EmailInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputLayout emailInput,
      @NonNull RoundRectNeumorphicButton loginButton) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind always receives the layout root
    // itself.
    View root = inflater.inflate(R.layout.fragment_email_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // emailInput is checked first: if both views are absent, the error names emailInput and
      // loginButton is never looked up.
      id = R.id.emailInput;
      TextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.loginButton;
      RoundRectNeumorphicButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      return new EmailInputBinding((ConstraintLayout) rootView, emailInput, loginButton);
    }
    // Resolves the failing id stored just before the break into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
