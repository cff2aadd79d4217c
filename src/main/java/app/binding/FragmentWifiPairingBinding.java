/*
 * Holds the TutorialView, an AppCompatTextView label and a RoundRectNeumorphicButton of the
 * fragment_wifi_pairing layout. inflate creates the layout and hands the root to bind, which
 * fetches the three children by id in order. The binding is built only when none is missing. A
 * change to the layout's ids or view types shows up here as a failed lookup at run time, not at
 * compile time.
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
import com.elnerel.mission.core.tutorials.TutorialView;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Binds the views of layout fragment_wifi_pairing that the screen reads.
 */
public final class FragmentWifiPairingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TutorialView, so a different view class under this id makes the lookup fail with
   * ClassCastException.
   */
  @NonNull
  public final TutorialView tutorialSlider;

  @NonNull
  public final AppCompatTextView pairButtonLabel;

  @NonNull
  public final RoundRectNeumorphicButton pairButton;

  private FragmentWifiPairingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TutorialView tutorialSlider, @NonNull AppCompatTextView pairButtonLabel,
      @NonNull RoundRectNeumorphicButton pairButton) {
    this.rootView = rootView;
    this.tutorialSlider = tutorialSlider;
    this.pairButtonLabel = pairButtonLabel;
    this.pairButton = pairButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiPairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached; the flag only controls the addView call that follows.
    View root = inflater.inflate(R.layout.fragment_wifi_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiPairingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tutorialSlider;
      TutorialView tutorialSlider = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSlider == null) {
        break missingId;
      }

      id = R.id.pairButtonLabel;
      AppCompatTextView pairButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (pairButtonLabel == null) {
        break missingId;
      }

      id = R.id.pairButton;
      RoundRectNeumorphicButton pairButton = ViewBindings.findChildViewById(rootView, id);
      if (pairButton == null) {
        break missingId;
      }

      // rootView is cast here, after the lookups. A root that is not a ConstraintLayout but has
      // all three children still fails, but only at this point.
      return new FragmentWifiPairingBinding((ConstraintLayout) rootView, tutorialSlider, pairButtonLabel, pairButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
