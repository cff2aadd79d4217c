/*
 * Binds a ConstraintLayout holding a Material TextInputLayout and a TextInputEditText. bind looks
 * up both and throws a NullPointerException with the resource name of whichever is absent first.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ResourceIds;

public final class TextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  private TextInputBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextInputEditText inputField, @NonNull final TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The edit field is looked up before its layout, so when both are absent the message names
      // the inputField resource.
      id = ResourceIds.inputField;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other root type throws ClassCastException after both
      // lookups succeed.
      return new TextInputBinding((ConstraintLayout) rootView, inputField, inputLayout);
    }
    // id holds whichever of the two ids was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
