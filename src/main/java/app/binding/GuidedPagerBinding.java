/*
 * Binds a layout made of a guideline, four images, two buttons and an overlay view. The binding
 * comes either from an existing root through bind, or from inflating the layout first through
 * inflate. Because inflate always ends in bind, both paths check the same eight IDs in the same
 * order and fail the same way when one is absent. A returned binding holds non-null references to
 * all eight views and the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class GuidedPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final AppCompatImageView imageFour;

  @NonNull
  public final RoundRectNeumorphicButton buttonOne;

  @NonNull
  public final RoundRectNeumorphicButton buttonTwo;

  @NonNull
  public final View overlay;

  /**
   * Private so that instances come only from bind, which checks every argument before calling it.
   */
  private GuidedPagerBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView imageTwo,
      @NonNull AppCompatImageView imageThree, @NonNull AppCompatImageView imageFour,
      @NonNull RoundRectNeumorphicButton buttonOne, @NonNull RoundRectNeumorphicButton buttonTwo,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view yet; the view is attached by hand below.
    View root = inflater.inflate(LayoutIds.guidedPager, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated tree is checked only here, so a layout missing any of the eight IDs throws
    // after inflation. If attachToParent was true, the view has already been added to parent by
    // then.
    return bind(root);
  }

  @NonNull
  public static GuidedPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and a failed search breaks out of this block to the
    // error code below. At that point id still names the absent view, and the remaining lookups
    // are skipped.
    missingId: {
      id = ResourceIds.guidedPagerGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.guidedPagerImageOne;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.guidedPagerImageTwo;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.guidedPagerImageThree;
      AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ResourceIds.guidedPagerImageFour;
      AppCompatImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = ResourceIds.guidedPagerButtonOne;
      RoundRectNeumorphicButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = ResourceIds.guidedPagerButtonTwo;
      RoundRectNeumorphicButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = ResourceIds.guidedPagerOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root is cast only once every child has been found.
      return new GuidedPagerBinding((ConstraintLayout) rootView, guideline, imageOne, imageTwo,
          imageThree, imageFour, buttonOne, buttonTwo, overlay);
    }
    // The exception text ends with that resource name, so the log shows which of the eight views
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
