/*
 * Gives typed access to the StringIds.itemRow layout: a label, an action button, an icon and a
 * caption in a root ConstraintLayout. inflate creates the row and passes its root to bind. bind
 * looks up the children in the order they are declared and builds the instance. A missing child
 * ends the lookup early and raises a NullPointerException naming that child. Field declaration
 * order, lookup order and constructor order differ, so a change must follow the constructor
 * signature.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import app.resources.StringIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView captionText;

  private ItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatImageButton actionButton, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatTextView captionText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the row root itself. If attachToParent is true, parent must be
    // supplied or addView throws.
    View root = inflater.inflate(StringIds.itemRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The label is checked first, so it is the id named when it and any later view are both
      // missing.
      id = ResourceIds.itemRowLabel;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.itemRowActionButton;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.itemRowIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.itemRowCaption;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // labelText and captionText are both AppCompatTextView. Swapping them here would compile
      // silently, so match the constructor's order: label, button, icon, caption.
      return new ItemRowBinding((ConstraintLayout) rootView, labelText, actionButton, iconView,
          captionText);
    }
    // id holds the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
