/*
 * Binds the fragment_wifi layout's two Material TextInputLayout fields and a
 * RoundRectNeumorphicButton. Callers use inflate, which creates the tree and passes its root to
 * bind. bind looks up the three views in order and throws, naming the first that is absent.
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
 * Binds the views of layout fragment_wifi that the screen reads.
 */
public final class FragmentWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextInputLayout wraps its text field rather than being one. Text is read through
   * getEditText, which returns null when the layout holds no EditText.
   */
  @NonNull
  public final TextInputLayout editTextSsid;

  @NonNull
  public final TextInputLayout editTextPassword;

  @NonNull
  public final RoundRectNeumorphicButton selectFilterButton;

  private FragmentWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout editTextSsid, @NonNull TextInputLayout editTextPassword,
      @NonNull RoundRectNeumorphicButton selectFilterButton) {
    this.rootView = rootView;
    this.editTextSsid = editTextSsid;
    this.editTextPassword = editTextPassword;
    this.selectFilterButton = selectFilterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. Calling the three-argument form with true and a
    // null parent would fail at addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go SSID field, password field, then button. If the layout lacked both text fields,
      // only editTextSsid would be named, because the search stops at the first gap.
      id = R.id.editTextSsid;
      TextInputLayout editTextSsid = ViewBindings.findChildViewById(rootView, id);
      if (editTextSsid == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      TextInputLayout editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.selectFilterButton;
      RoundRectNeumorphicButton selectFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterButton == null) {
        break missingId;
      }

      return new FragmentWifiBinding((ConstraintLayout) rootView, editTextSsid, editTextPassword, selectFilterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
