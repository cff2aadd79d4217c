/*
 * Gives typed access to five children of the fragment_consents layout, namely two SwitchMaterial
 * toggles, a headline text view and two buttons, along with its ConstraintLayout root. Either
 * inflate overload inflates the layout detached and passes its root to bind. bind resolves the
 * children in a fixed order and builds the binding only if none is missing; otherwise it throws,
 * naming the first absent id.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds the views of layout fragment_consents that the screen reads.
 */
public final class FragmentConsentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two switches share a type, so only the order of fields, parameters and arguments keeps
   * extendedConsentSwitch and basicConsentSwitch from being swapped, and the compiler would not
   * catch a mix-up.
   */
  @NonNull
  public final SwitchMaterial extendedConsentSwitch;

  @NonNull
  public final SwitchMaterial basicConsentSwitch;

  @NonNull
  public final AppCompatTextView headlineText;

  @NonNull
  public final RoundRectNeumorphicButton termsButton;

  @NonNull
  public final RoundRectNeumorphicButton privacyButton;

  private FragmentConsentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial extendedConsentSwitch, @NonNull SwitchMaterial basicConsentSwitch,
      @NonNull AppCompatTextView headlineText, @NonNull RoundRectNeumorphicButton termsButton,
      @NonNull RoundRectNeumorphicButton privacyButton) {
    this.rootView = rootView;
    this.extendedConsentSwitch = extendedConsentSwitch;
    this.basicConsentSwitch = basicConsentSwitch;
    this.headlineText = headlineText;
    this.termsButton = termsButton;
    this.privacyButton = privacyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters from the layout file are not applied
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_consents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // extendedConsentSwitch is resolved first, so a layout missing every child reports this id.
      id = R.id.extendedConsentSwitch;
      SwitchMaterial extendedConsentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (extendedConsentSwitch == null) {
        break missingId;
      }

      id = R.id.basicConsentSwitch;
      SwitchMaterial basicConsentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (basicConsentSwitch == null) {
        break missingId;
      }

      id = R.id.headlineText;
      AppCompatTextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.termsButton;
      RoundRectNeumorphicButton termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.privacyButton;
      RoundRectNeumorphicButton privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; termsButton and privacyButton share a
      // type, as do the two switches, so a swap would compile.
      return new FragmentConsentsBinding((ConstraintLayout) rootView, extendedConsentSwitch, basicConsentSwitch,
          headlineText, termsButton, privacyButton);
    }
    // getResourceName yields the id's full package:type/entry name, and the exception ends binding
    // before any object is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
