/*
 * Gives typed access to four child views of an inflated layout: a material switch, a material text
 * input layout, a nested constraint layout and a text view. The inflate methods create the tree
 * and hand its root to bind. bind finds each child by id in field order and calls the private
 * constructor only after all four are found. The first absent child makes bind throw a
 * NullPointerException with that id's resource name, so a returned binding has every field set.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views of layout fragment_notifications that the screen reads.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial notificationSwitch;

  @NonNull
  public final TextInputLayout mowerNotificationAlert;

  /**
   * A ConstraintLayout nested under the root; it shares the root's type, so only its id keeps the
   * two apart.
   */
  @NonNull
  public final ConstraintLayout notificationRow;

  @NonNull
  public final AppCompatTextView editTextInsideNotification;

  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial notificationSwitch, @NonNull TextInputLayout mowerNotificationAlert,
      @NonNull ConstraintLayout notificationRow,
      @NonNull AppCompatTextView editTextInsideNotification) {
    this.rootView = rootView;
    this.notificationSwitch = notificationSwitch;
    this.mowerNotificationAlert = mowerNotificationAlert;
    this.notificationRow = notificationRow;
    this.editTextInsideNotification = editTextInsideNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller must add getRoot to a
   * view hierarchy itself.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout params only; attaching is done below so the value passed to bind
    // is always the layout root.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first, so a break leaves the id of the missing view for the
    // message.
    int id;
    missingId: {
      id = R.id.notificationSwitch;
      SwitchMaterial notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.mowerNotificationAlert;
      TextInputLayout mowerNotificationAlert = ViewBindings.findChildViewById(rootView, id);
      if (mowerNotificationAlert == null) {
        break missingId;
      }

      id = R.id.notificationRow;
      ConstraintLayout notificationRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationRow == null) {
        break missingId;
      }

      id = R.id.editTextInsideNotification;
      AppCompatTextView editTextInsideNotification = ViewBindings.findChildViewById(rootView, id);
      if (editTextInsideNotification == null) {
        break missingId;
      }

      // Casts the root without checking; a non-ConstraintLayout top view throws ClassCastException
      // instead.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView, notificationSwitch, mowerNotificationAlert,
          notificationRow, editTextInsideNotification);
    }
    // Example: if editTextInsideNotification is missing, three lookups succeed, the fourth breaks,
    // and the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
