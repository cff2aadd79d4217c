/*
 * Wraps an already inflated ConstraintLayout that holds one required TextInputLayout. The root is
 * also exposed as container. bind checks the input first and casts the root only afterwards.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextInputBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputLayout inputLayout;

  private TextInputBinding2(@NonNull ConstraintLayout rootView, @NonNull TextInputLayout inputLayout,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.textInputLayout;
      // Only the input layout is looked up, so it is the only view that can be reported as
      // missing.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Unlike bindings that cast before their lookups, this cast runs after the lookup. A missing
      // input is reported before a wrong root type is seen.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new TextInputBinding2((ConstraintLayout) rootView, inputLayout, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
