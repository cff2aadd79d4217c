/*
 * Gives typed access to eight children of the fragment_device_info layout, four AppCompatTextView
 * values and four ConstraintLayout containers, plus its ConstraintLayout root. Both inflate
 * overloads inflate detached and delegate to bind. bind resolves the children one by one, creates
 * the binding only when all eight exist, and otherwise throws naming the first missing id.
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

/**
 * Binds the views of layout fragment_device_info that the screen reads.
 */
public final class FragmentDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four value text views share one type, as do the four copy containers, so only their
   * positions in the constructor call tie each field to its view.
   */
  @NonNull
  public final AppCompatTextView nameValue;

  @NonNull
  public final AppCompatTextView serialNumberValue;

  @NonNull
  public final AppCompatTextView productValue;

  @NonNull
  public final AppCompatTextView statusValue;

  @NonNull
  public final ConstraintLayout productCopy;

  @NonNull
  public final ConstraintLayout nameCopy;

  @NonNull
  public final ConstraintLayout serialNumberCopy;

  @NonNull
  public final ConstraintLayout statusCopy;

  private FragmentDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView nameValue, @NonNull AppCompatTextView serialNumberValue,
      @NonNull AppCompatTextView productValue, @NonNull AppCompatTextView statusValue,
      @NonNull ConstraintLayout productCopy, @NonNull ConstraintLayout nameCopy,
      @NonNull ConstraintLayout serialNumberCopy, @NonNull ConstraintLayout statusCopy) {
    this.rootView = rootView;
    this.nameValue = nameValue;
    this.serialNumberValue = serialNumberValue;
    this.productValue = productValue;
    this.statusValue = statusValue;
    this.productCopy = productCopy;
    this.nameCopy = nameCopy;
    this.serialNumberCopy = serialNumberCopy;
    this.statusCopy = statusCopy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and without its declared layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's root; parent must be non-null when
    // attachToParent is true because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Values are looked up first, then containers, and among containers product comes before
      // name, so with productCopy and nameCopy both absent the message names productCopy.
      id = R.id.nameValue;
      AppCompatTextView nameValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.serialNumberValue;
      AppCompatTextView serialNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberValue == null) {
        break missingId;
      }

      id = R.id.productValue;
      AppCompatTextView productValue = ViewBindings.findChildViewById(rootView, id);
      if (productValue == null) {
        break missingId;
      }

      id = R.id.statusValue;
      AppCompatTextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.productCopy;
      ConstraintLayout productCopy = ViewBindings.findChildViewById(rootView, id);
      if (productCopy == null) {
        break missingId;
      }

      id = R.id.nameCopy;
      ConstraintLayout nameCopy = ViewBindings.findChildViewById(rootView, id);
      if (nameCopy == null) {
        break missingId;
      }

      id = R.id.serialNumberCopy;
      ConstraintLayout serialNumberCopy = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberCopy == null) {
        break missingId;
      }

      id = R.id.statusCopy;
      ConstraintLayout statusCopy = ViewBindings.findChildViewById(rootView, id);
      if (statusCopy == null) {
        break missingId;
      }

      // The constructor's parameters follow this same order, including productCopy before
      // nameCopy; reordering one without the other would bind views to the wrong fields with no
      // compile error.
      return new FragmentDeviceInfoBinding((ConstraintLayout) rootView, nameValue, serialNumberValue, productValue,
          statusValue, productCopy, nameCopy, serialNumberCopy, statusCopy);
    }
    // id still holds the failed lookup here, since every path to this line is a break from the
    // block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
