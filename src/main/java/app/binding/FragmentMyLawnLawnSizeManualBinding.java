/*
 * Gives typed access to an inflated layout holding a material text input layout, the edit field
 * inside it and a separate text view. inflate creates the tree and passes its root to bind, which
 * finds the three children by id in order and then calls the private constructor. The first absent
 * child ends the search with a NullPointerException naming its id, so no partly filled binding is
 * ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views of layout fragment_my_lawn_lawn_size_manual that the screen reads.
 */
public final class FragmentMyLawnLawnSizeManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The editable field whose text the screen reads; it is looked up directly by its own id, not
   * through inputLayout.
   */
  @NonNull
  public final TextInputEditText editTextLawnSizeText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final TextInputLayout inputLayout;

  private FragmentMyLawnLawnSizeManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextLawnSizeText, @NonNull AppCompatTextView hintText,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.editTextLawnSizeText = editTextLawnSizeText;
    this.hintText = hintText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLawnLawnSizeManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLawnLawnSizeManualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attachment, when requested, happens on the next
    // lines so the returned view stays the layout root.
    View root = inflater.inflate(R.layout.fragment_my_lawn_lawn_size_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLawnLawnSizeManualBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the failure path below can report which id was missing.
    int id;
    missingId: {
      id = R.id.editTextLawnSizeText;
      TextInputEditText editTextLawnSizeText = ViewBindings.findChildViewById(rootView, id);
      if (editTextLawnSizeText == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Casts the root without a type check; a top view that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view exception.
      return new FragmentMyLawnLawnSizeManualBinding((ConstraintLayout) rootView, editTextLawnSizeText, hintText, inputLayout);
    }
    // Only a break reaches this line; the resource name makes the exception point at the layout
    // entry that needs restoring.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
