/*
 * Gives typed access to the StringIds.itemHeader layout: a divider, an icon and a label inside a
 * root ConstraintLayout. Unlike most bindings here, it offers only the three-argument inflate, so
 * callers must state the parent and attach choice. inflate hands the new root to bind, which looks
 * up the three children and throws with the first missing child's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import app.resources.StringIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  private final ConstraintLayout rootView;

  private ItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the header's own root. Manual attaching then requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(StringIds.itemHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The divider is checked first and is typed as a plain View. Any view class with this id is
      // accepted.
      id = ResourceIds.itemHeaderDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The icon id, itemIcon, is also used by LinearItemBinding, so both layouts name their icon
      // with the same id.
      id = ResourceIds.itemIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.itemHeaderLabel;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after all lookups succeed, so a wrong root type only
      // shows up when every child is present.
      return new ItemHeaderBinding((ConstraintLayout) rootView, divider, icon, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
