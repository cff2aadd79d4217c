/*
 * Holds references to ten child views of one layout (text labels, two buttons, a switch and three
 * containers) so callers can update them without their own lookups. Both inflate overloads inflate
 * the layout and delegate to bind. bind looks up each id in a fixed order and throws on the first
 * one that is absent. An instance exists only when all ten were found, so no field is null
 * afterwards, and getRoot hands the ConstraintLayout root back to the caller that shows it.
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
 * Binds the views of layout football_gps_barrier_home that the screen reads.
 */
public final class FragmentFootballGpsBarrierHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView subtitleLabel;

  @NonNull
  public final RoundRectNeumorphicButton buttonSecondary;

  @NonNull
  public final RoundRectNeumorphicButton buttonPrimary;

  /**
   * Typed as the Material switch, so bind throws ClassCastException if the view under this id has
   * another class.
   */
  @NonNull
  public final SwitchMaterial switchToggle;

  @NonNull
  public final ConstraintLayout gpsBarrierStatusContainer;

  @NonNull
  public final ConstraintLayout gpsBarrierSetup;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final ConstraintLayout gpsBarrierMainNext;

  /**
   * Takes the views in the same order bind finds them. Swapping two arguments of the same type,
   * such as the three ConstraintLayouts, would still compile but would bind the wrong view to a
   * field.
   */
  private FragmentFootballGpsBarrierHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelThree, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView subtitleLabel, @NonNull RoundRectNeumorphicButton buttonSecondary,
      @NonNull RoundRectNeumorphicButton buttonPrimary, @NonNull SwitchMaterial switchToggle,
      @NonNull ConstraintLayout gpsBarrierStatusContainer,
      @NonNull ConstraintLayout gpsBarrierSetup, @NonNull AppCompatTextView labelFour,
      @NonNull ConstraintLayout gpsBarrierMainNext) {
    this.rootView = rootView;
    this.labelThree = labelThree;
    this.labelOne = labelOne;
    this.subtitleLabel = subtitleLabel;
    this.buttonSecondary = buttonSecondary;
    this.buttonPrimary = buttonPrimary;
    this.switchToggle = switchToggle;
    this.gpsBarrierStatusContainer = gpsBarrierStatusContainer;
    this.gpsBarrierSetup = gpsBarrierSetup;
    this.labelFour = labelFour;
    this.gpsBarrierMainNext = gpsBarrierMainNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFootballGpsBarrierHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFootballGpsBarrierHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes parent only so its layout params apply; attaching is left to addView below, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.football_gps_barrier_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFootballGpsBarrierHomeBinding bind(@NonNull View rootView) {
    // Declared outside the block so it still holds the failing id when control leaves the block
    // through a break.
    int id;
    // Any break skips the remaining lookups and the constructor. The block ends in return, so the
    // code after it runs only after a break.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one
      // reached appears in the message; if labelThree is absent, nothing else is searched.
      id = R.id.labelThree;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.subtitleLabel;
      AppCompatTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.buttonSecondary;
      RoundRectNeumorphicButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = R.id.buttonPrimary;
      RoundRectNeumorphicButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.switchToggle;
      SwitchMaterial switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.gpsBarrierStatusContainer;
      ConstraintLayout gpsBarrierStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (gpsBarrierStatusContainer == null) {
        break missingId;
      }

      id = R.id.gpsBarrierSetup;
      ConstraintLayout gpsBarrierSetup = ViewBindings.findChildViewById(rootView, id);
      if (gpsBarrierSetup == null) {
        break missingId;
      }

      id = R.id.labelFour;
      AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.gpsBarrierMainNext;
      ConstraintLayout gpsBarrierMainNext = ViewBindings.findChildViewById(rootView, id);
      if (gpsBarrierMainNext == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose top view is not a ConstraintLayout throws
      // ClassCastException even when every child was found.
      return new FragmentFootballGpsBarrierHomeBinding((ConstraintLayout) rootView, labelThree, labelOne, subtitleLabel,
          buttonSecondary, buttonPrimary, switchToggle, gpsBarrierStatusContainer,
          gpsBarrierSetup, labelFour, gpsBarrierMainNext);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:id/name
    // string, e.g. one ending in id/gpsBarrierSetup when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
