/*
 * Binds a vertical linear-layout settings hierarchy to a title, a content layout, a circular
 * action button, two images, a material switch and a footer frame. The static bind method finds
 * the seven children by ID in sequence and passes them to the private constructor, the only place
 * instances are created. As soon as a child is missing, the method stops and throws a
 * NullPointerException carrying that child's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

/**
 * View binding for a settings layout with a switch.
 */
public final class SwitchSettingsBinding2 implements ViewBinding {
  /** Root view for this binding. */
  private final LinearLayout root;

  /**
   * Assigned only by bind after a non-null check, so this and every other public view field are
   * never null.
   */
  public final AppCompatTextView titleText;

  /**
   * A LinearLayout nested under the root; its own children are not bound here.
   */
  public final LinearLayout contentLayout;

  public final CircleNeumorphicButton actionButton;

  public final AppCompatImageView iconImage;

  public final SwitchMaterial toggleSwitch;

  public final AppCompatImageView statusImage;

  public final FrameLayout footerLayout;

  private SwitchSettingsBinding2(LinearLayout root, AppCompatTextView titleText, LinearLayout contentLayout,
      CircleNeumorphicButton actionButton, AppCompatImageView iconImage, SwitchMaterial toggleSwitch,
      AppCompatImageView statusImage, FrameLayout footerLayout) {
    this.root = root;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.toggleSwitch = toggleSwitch;
    this.statusImage = statusImage;
    this.footerLayout = footerLayout;
  }

  /** Return the root view for this binding. */
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /** Bind the required views from a view hierarchy. */
  public static SwitchSettingsBinding2 bind(View view) {
    // Tracks child view IDs for missing required bindings
    int id;
    // Before each search the ID is stored in id, so a break from this block lets the error path
    // name the view that was missing.
    missingId: {
    id = ResourceIds.switchSettingsTitle;
    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      break missingId;
    }

    id = ResourceIds.switchSettingsContent;
    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (contentLayout == null) {
      break missingId;
    }

    id = ResourceIds.switchSettingsAction;
    CircleNeumorphicButton actionButton = (CircleNeumorphicButton) ViewBindings.findChildViewById(view, id);
    if (actionButton == null) {
      break missingId;
    }

    // Uses the shared ResourceIds.iconImage, which CardRecyclerBinding casts to ImageView; here
    // the view must be an AppCompatImageView or the cast fails.
    id = ResourceIds.iconImage;
    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (iconImage == null) {
      break missingId;
    }

    id = ResourceIds.switchSettingsToggle;
    SwitchMaterial toggleSwitch = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
    if (toggleSwitch == null) {
      break missingId;
    }

    // Lookup order decides the report when several views are missing: if both images are absent,
    // only ResourceIds.iconImage is named because it is searched first.
    id = ResourceIds.switchSettingsStatus;
    AppCompatImageView statusImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (statusImage == null) {
      break missingId;
    }

    id = ResourceIds.switchSettingsFooter;
    FrameLayout footerLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
    if (footerLayout == null) {
      break missingId;
    }

    // The LinearLayout root cast comes last, after all seven children have been found.
    return new SwitchSettingsBinding2((LinearLayout) view, titleText, contentLayout, actionButton, iconImage, toggleSwitch, statusImage, footerLayout);
    }

    // Example: a null footer lookup leaves id at ResourceIds.switchSettingsFooter, and
    // getResourceName turns it into the text of the exception.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
