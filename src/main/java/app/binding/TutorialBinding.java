/*
 * Binds a tutorial screen with an icon, a button, two labels and a TutorialView, all under a
 * ConstraintLayout root. bind finds them in that order and either builds the binding from all five
 * or throws a NullPointerException naming the first ID it could not resolve.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.tutorials.TutorialView;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class TutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RoundRectNeumorphicButton button;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final TutorialView tutorialView;

  /**
   * Receives views that bind has already checked for null, and stores them without further checks.
   */
  private TutorialBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconView,
      @NonNull RoundRectNeumorphicButton button, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull TutorialView tutorialView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.button = button;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.tutorialView = tutorialView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows the same three steps: set id, search from rootView, break on
    // null. The TutorialView is searched last, so its absence is reported only when the other four
    // views are present.
    missingId: {
      id = ResourceIds.tutorialIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.tutorialButton;
      RoundRectNeumorphicButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.tutorialLabelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.tutorialLabelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.tutorialView;
      TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialView == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only here, after all five lookups have
      // passed.
      return new TutorialBinding((ConstraintLayout) rootView, iconView, button, labelOne, labelTwo,
          tutorialView);
    }
    // Runs only after a break, when id holds the ID set just before the failed search. If that ID
    // has no resource entry, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
