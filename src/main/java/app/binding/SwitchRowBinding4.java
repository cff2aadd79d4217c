/*
 * Binds a ConstraintLayout-rooted row to a title, description, switch and two image views. bind
 * looks them up in a fixed order and throws naming the first missing id. Three of those ids are
 * the ones ItemHeaderBinding2 uses, so one row layout with all five views can back either binding.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchRowBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final AppCompatImageView arrowIcon;

  /**
   * Only bind calls this, after every lookup has succeeded, so the fields are always non-null.
   */
  private SwitchRowBinding4(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView descriptionText, @NonNull SwitchMaterial toggleSwitch,
      @NonNull AppCompatImageView arrowIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.descriptionText = descriptionText;
    this.toggleSwitch = toggleSwitch;
    this.arrowIcon = arrowIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A layout that has only the title and two icon ids binds with ItemHeaderBinding2 but throws
   * here at rowDescription, the third lookup.
   */
  @NonNull
  public static SwitchRowBinding4 bind(@NonNull View rootView) {
    // When a view is missing, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.rowTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.rowIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.rowDescription;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.rowSwitch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // rowEndIcon is the same id ItemHeaderBinding2 exposes as rightIcon. Here it is arrowIcon,
      // just as rowIcon is iconImage here and leftIcon there.
      id = ResourceIds.rowEndIcon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all five lookups succeed.
      return new SwitchRowBinding4((ConstraintLayout) rootView, titleText, iconImage,
          descriptionText, toggleSwitch, arrowIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
