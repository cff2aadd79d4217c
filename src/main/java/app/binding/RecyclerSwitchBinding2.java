/*
 * Binds a constraint-layout hierarchy to an icon, a title, a list, a subtitle, a material switch,
 * a divider and a nested footer layout. The static bind method resolves the seven children by ID
 * one after another and passes them to the private constructor, so any instance has all seven
 * references non-null. When a lookup returns null, the method throws a NullPointerException with
 * that view's resource name and skips the remaining lookups.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding for a layout with a list and a switch.
 */
public final class RecyclerSwitchBinding2 implements ViewBinding {
  /** Root view for this binding. */
  private final ConstraintLayout root;

  /**
   * Like every public view field here, set only by bind after a non-null check.
   */
  public final AppCompatImageView iconImage;

  public final AppCompatTextView titleText;

  public final RecyclerView itemList;

  public final AppCompatTextView subtitleText;

  public final SwitchMaterial toggleSwitch;

  /**
   * Plain View type, so no cast is applied to the divider and any view class fits.
   */
  public final View dividerView;

  /**
   * A ConstraintLayout nested inside the root; its own children are not bound here.
   */
  public final ConstraintLayout footerLayout;

  private RecyclerSwitchBinding2(ConstraintLayout root, AppCompatImageView iconImage, AppCompatTextView titleText,
      RecyclerView itemList, AppCompatTextView subtitleText, SwitchMaterial toggleSwitch, View dividerView,
      ConstraintLayout footerLayout) {
    this.root = root;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.itemList = itemList;
    this.subtitleText = subtitleText;
    this.toggleSwitch = toggleSwitch;
    this.dividerView = dividerView;
    this.footerLayout = footerLayout;
  }

  /** Return the root view for this binding. */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Bind the required views from a view hierarchy. */
  public static RecyclerSwitchBinding2 bind(View view) {
    // Tracks child view IDs for missing required bindings
    int id;
    // Each ID goes into id before its search, so breaking from this block leaves id on the view
    // that could not be found.
    missingId: {
    id = ResourceIds.recyclerSwitchIcon;
    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (iconImage == null) {
      break missingId;
    }

    id = ResourceIds.recyclerSwitchTitle;
    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      break missingId;
    }

    id = ResourceIds.recyclerSwitchList;
    RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
    if (itemList == null) {
      break missingId;
    }

    id = ResourceIds.recyclerSwitchSubtitle;
    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (subtitleText == null) {
      break missingId;
    }

    id = ResourceIds.recyclerSwitchToggle;
    // A view with this ID that is not a SwitchMaterial fails the cast with ClassCastException
    // instead of the missing-view error.
    SwitchMaterial toggleSwitch = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
    if (toggleSwitch == null) {
      break missingId;
    }

    id = ResourceIds.recyclerSwitchDivider;
    View dividerView = ViewBindings.findChildViewById(view, id);
    if (dividerView == null) {
      break missingId;
    }

    id = ResourceIds.recyclerSwitchFooter;
    ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
    if (footerLayout == null) {
      break missingId;
    }

    // The root is cast only once all seven children have been found.
    return new RecyclerSwitchBinding2((ConstraintLayout) view, iconImage, titleText, itemList, subtitleText, toggleSwitch, dividerView, footerLayout);
    }

    // For example, a missing switch leaves id at ResourceIds.recyclerSwitchToggle; if both switch
    // and divider are absent, only the switch is named, since lookups stop at the first null.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
