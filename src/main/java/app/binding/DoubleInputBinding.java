package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for a layout with two text inputs.
 */
public final class DoubleInputBinding implements ViewBinding {
  /** Root view for this binding. */
  private final ConstraintLayout root;

  /**
   * Both inputs are non-null after bind, since each lookup is required.
   */
  public final TextInputLayout firstInput;

  public final TextInputLayout secondInput;

  private DoubleInputBinding(ConstraintLayout root, TextInputLayout firstInput, TextInputLayout secondInput) {
    this.root = root;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }

  /** Return the root view for this binding. */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Bind the required views from a view hierarchy. */
  public static DoubleInputBinding bind(View view) {
    // Tracks child view IDs for missing required bindings
    int id;
    // A break leaves id set to the lookup that returned null. If both inputs are missing, only
    // doubleInputFirst is reported.
    missingId: {
    id = ResourceIds.doubleInputFirst;
    TextInputLayout firstInput = (TextInputLayout) ViewBindings.findChildViewById(view, id);
    if (firstInput == null) {
      break missingId;
    }

    id = ResourceIds.doubleInputSecond;
    TextInputLayout secondInput = (TextInputLayout) ViewBindings.findChildViewById(view, id);
    if (secondInput == null) {
      break missingId;
    }

    // Both inputs are TextInputLayout, so swapping the two arguments still compiles but binds each
    // field to the other view.
    return new DoubleInputBinding((ConstraintLayout) view, firstInput, secondInput);
    }

    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
