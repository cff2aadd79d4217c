/*
 * Binds a ConstraintLayout-rooted input row to a TextInputLayout, its edit field, an icon and a
 * hint text. bind finds each by id in a fixed order and throws naming the first id not found.
 * Otherwise it returns an immutable holder of the four views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView hintText;

  private TextInputBinding3(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputField,
      @NonNull AppCompatImageView iconImage, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
    this.iconImage = iconImage;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding3 bind(@NonNull View rootView) {
    // When a view is missing, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.textInputLayout;
      // The layout and its edit field are looked up separately by their own ids. The search
      // reaches nested views, so the field is found even if it sits inside the layout.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.textInputField;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.textInputIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.textInputHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Casts the root only after all four views are found. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new TextInputBinding3((ConstraintLayout) rootView, inputLayout, inputField, iconImage,
          hintText);
    }
    // id still names the lookup that failed, because each step assigns it just before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
