/*
 * Wraps a host screen's root ConstraintLayout in one object that holds typed references to its
 * confirm button, its info text and the FragmentContainerView beneath it. bind resolves these
 * three ids in order and throws with the resource name of the first one that finds nothing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class FragmentHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectNeumorphicButton confirmReservationBtn;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final FragmentContainerView mainFragmentContainer;

  private FragmentHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectNeumorphicButton confirmReservationBtn,
      @NonNull AppCompatTextView infoText,
      @NonNull FragmentContainerView mainFragmentContainer) {
    this.rootView = rootView;
    this.confirmReservationBtn = confirmReservationBtn;
    this.infoText = infoText;
    this.mainFragmentContainer = mainFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding bind(@NonNull View rootView) {
    // id stays in scope after the labelled block so the throw can report which lookup failed.
    int id;
    missingId: {
      id = R.id.confirm_reservation_btn;
      RoundRectNeumorphicButton confirmReservationBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmReservationBtn == null) {
        break missingId;
      }

      id = R.id.info_text;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.main_fragment_container;
      // bind only finds the container. Nothing here adds a fragment to it.
      FragmentContainerView mainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout.
      return new FragmentHostBinding((ConstraintLayout) rootView, confirmReservationBtn,
          infoText, mainFragmentContainer);
    }
    // For example, if main_fragment_container is absent, id still holds
    // R.id.main_fragment_container, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
