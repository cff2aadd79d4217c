/*
 * Gives typed access to the ConstraintLayout root of the fragment_connected layout and to two of
 * its children, a text view and a button. inflate builds the tree and passes its root to bind,
 * which looks up messageText and then switchToBluetoothButton and constructs the binding only if
 * both exist.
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
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Binds the views of layout fragment_connected that the screen reads.
 */
public final class FragmentConnectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final RoundRectNeumorphicButton switchToBluetoothButton;

  private FragmentConnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView messageText,
      @NonNull RoundRectNeumorphicButton switchToBluetoothButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.switchToBluetoothButton = switchToBluetoothButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so bind always gets the layout's root; parent, when given, only
    // supplies layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Checked after messageText, so when both views are missing the exception names messageText.
      id = R.id.switchToBluetoothButton;
      RoundRectNeumorphicButton switchToBluetoothButton = ViewBindings.findChildViewById(rootView, id);
      if (switchToBluetoothButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new FragmentConnectedBinding((ConstraintLayout) rootView, messageText, switchToBluetoothButton);
    }
    // id still holds the failed lookup here, because every path to this line is a break from the
    // block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
