package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for a layout with one text input.
 */
public final class SingleInputBinding implements ViewBinding {
  /** Root view for this binding. */
  private final ConstraintLayout root;

  /**
   * This field is non-null after bind, since the lookup is required.
   */
  public final TextInputLayout inputLayout;

  private SingleInputBinding(ConstraintLayout root, TextInputLayout inputLayout) {
    this.root = root;
    this.inputLayout = inputLayout;
  }

  /** Return the root view for this binding. */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Bind the required views from a view hierarchy. */
  public static SingleInputBinding bind(View view) {
    // Tracks child view IDs for missing required bindings
    int id;
    // If the lookup fails, the break leaves id set to singleInput, and the throw below reports it
    // by resource name.
    missingId: {
    id = ResourceIds.singleInput;
    TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
    if (inputLayout == null) {
      break missingId;
    }

    // The root must be a ConstraintLayout, otherwise ClassCastException is thrown.
    return new SingleInputBinding((ConstraintLayout) view, inputLayout);
    }

    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
