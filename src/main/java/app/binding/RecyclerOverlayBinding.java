/*
 * Binds a constraint-layout hierarchy to a list, an icon, a title, a subtitle and a divider. The
 * static bind method looks the five children up by ID in a fixed order and only when all are found
 * builds an instance through the private constructor. The first missing child ends the lookup, and
 * its resource name is reported in a NullPointerException.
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

/**
 * View binding for a layout with a list, an icon and two texts.
 */
public final class RecyclerOverlayBinding implements ViewBinding {
  /** Root view for this binding. */
  private final ConstraintLayout root;

  /**
   * Assigned only from a successful lookup in bind, so this and the other public fields are never
   * null.
   */
  public final RecyclerView itemList;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * Kept as plain View, so any view class with the divider ID is accepted.
   */
  public final View dividerView;

  private RecyclerOverlayBinding(ConstraintLayout root, RecyclerView itemList, AppCompatImageView iconImage,
      AppCompatTextView titleText, AppCompatTextView subtitleText, View dividerView) {
    this.root = root;
    this.itemList = itemList;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
  }

  /** Return the root view for this binding. */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Bind the required views from a view hierarchy. */
  public static RecyclerOverlayBinding bind(View view) {
    // Tracks child view IDs for missing required bindings
    int id;
    // A null lookup breaks out of this block with id still set to the ID just searched, which the
    // error path then names.
    missingId: {
    id = ResourceIds.overlayList;
    RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
    if (itemList == null) {
      break missingId;
    }

    id = ResourceIds.overlayIcon;
    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (iconImage == null) {
      break missingId;
    }

    id = ResourceIds.overlayTitle;
    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      break missingId;
    }

    id = ResourceIds.overlaySubtitle;
    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (subtitleText == null) {
      break missingId;
    }

    id = ResourceIds.overlayDivider;
    // This lookup has no cast, so it can fail only by returning null.
    View dividerView = ViewBindings.findChildViewById(view, id);
    if (dividerView == null) {
      break missingId;
    }

    // Casting the root last means a missing child is reported even if the root is not a
    // ConstraintLayout.
    return new RecyclerOverlayBinding((ConstraintLayout) view, itemList, iconImage, titleText, subtitleText, dividerView);
    }

    // Example: a null subtitle lookup leaves id at ResourceIds.overlaySubtitle, so that resource
    // is named in the exception.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
