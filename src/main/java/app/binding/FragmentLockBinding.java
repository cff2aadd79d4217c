/*
 * Builds a typed holder for R.layout.fragment_lock. inflate creates the tree and calls bind, which
 * resolves each required child by id and passes them, in the constructor's order, to the private
 * constructor. A missing id stops bind at the first absent view and throws a NullPointerException
 * carrying that id's resource name. A returned binding therefore has all of its fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views of layout fragment_lock that the screen reads.
 */
public final class FragmentLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Distinct from delayLockInput below. Each is looked up under its own id, so the layout must
   * declare both.
   */
  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final SwitchMaterial switchWifiLock;

  @NonNull
  public final SwitchMaterial switchAutoLock;

  @NonNull
  public final AppCompatTextView textviewWifiLock;

  @NonNull
  public final AppCompatImageButton infoButtonWifiLock;

  @NonNull
  public final TextInputLayout delayLockInput;

  @NonNull
  public final RoundRectNeumorphicButton btnDelayAutoLock;

  @NonNull
  public final AppCompatTextView textviewAutoLock;

  @NonNull
  public final AppCompatImageButton infoButtonAutoLock;

  /**
   * Private, so instances come only from bind once all lookups succeed. The list holds two
   * SwitchMaterial, two AppCompatTextView and two AppCompatImageButton parameters, so mixing up
   * their order would still compile.
   */
  private FragmentLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText inputField, @NonNull SwitchMaterial switchWifiLock,
      @NonNull SwitchMaterial switchAutoLock, @NonNull AppCompatTextView textviewWifiLock,
      @NonNull AppCompatImageButton infoButtonWifiLock, @NonNull TextInputLayout delayLockInput,
      @NonNull RoundRectNeumorphicButton btnDelayAutoLock,
      @NonNull AppCompatTextView textviewAutoLock,
      @NonNull AppCompatImageButton infoButtonAutoLock) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.switchWifiLock = switchWifiLock;
    this.switchAutoLock = switchAutoLock;
    this.textviewWifiLock = textviewWifiLock;
    this.infoButtonWifiLock = infoButtonWifiLock;
    this.delayLockInput = delayLockInput;
    this.btnDelayAutoLock = btnDelayAutoLock;
    this.textviewAutoLock = textviewAutoLock;
    this.infoButtonAutoLock = infoButtonAutoLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and its layout_ attributes produce no
    // LayoutParams yet.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced without a
   * check.
   */
  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps the new root as the return value, while a non-null
    // parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains every id below. The cast happens only at the
   * return, after all lookups.
   */
  @NonNull
  public static FragmentLockBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the missing one. Only a full pass
    // reaches the return.
    missingId: {
      id = R.id.inputField;
      // findChildViewById returns null when no child of rootView has this id, and that is the only
      // case that triggers the break.
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.switchWifiLock;
      SwitchMaterial switchWifiLock = ViewBindings.findChildViewById(rootView, id);
      if (switchWifiLock == null) {
        break missingId;
      }

      id = R.id.switchAutoLock;
      SwitchMaterial switchAutoLock = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoLock == null) {
        break missingId;
      }

      id = R.id.textviewWifiLock;
      AppCompatTextView textviewWifiLock = ViewBindings.findChildViewById(rootView, id);
      if (textviewWifiLock == null) {
        break missingId;
      }

      id = R.id.infoButtonWifiLock;
      AppCompatImageButton infoButtonWifiLock = ViewBindings.findChildViewById(rootView, id);
      if (infoButtonWifiLock == null) {
        break missingId;
      }

      id = R.id.delayLockInput;
      TextInputLayout delayLockInput = ViewBindings.findChildViewById(rootView, id);
      if (delayLockInput == null) {
        break missingId;
      }

      id = R.id.btnDelayAutoLock;
      RoundRectNeumorphicButton btnDelayAutoLock = ViewBindings.findChildViewById(rootView, id);
      if (btnDelayAutoLock == null) {
        break missingId;
      }

      id = R.id.textviewAutoLock;
      AppCompatTextView textviewAutoLock = ViewBindings.findChildViewById(rootView, id);
      if (textviewAutoLock == null) {
        break missingId;
      }

      id = R.id.infoButtonAutoLock;
      AppCompatImageButton infoButtonAutoLock = ViewBindings.findChildViewById(rootView, id);
      if (infoButtonAutoLock == null) {
        break missingId;
      }

      return new FragmentLockBinding((ConstraintLayout) rootView, inputField, switchWifiLock, switchAutoLock,
          textviewWifiLock, infoButtonWifiLock, delayLockInput, btnDelayAutoLock,
          textviewAutoLock, infoButtonAutoLock);
    }
    // For example, with inputField present but switchWifiLock absent, id holds R.id.switchWifiLock
    // and the message ends in id/switchWifiLock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
