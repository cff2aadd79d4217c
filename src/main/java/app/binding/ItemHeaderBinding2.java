/*
 * Binds a ConstraintLayout-rooted row to its title text and two image views, found by id in bind,
 * which throws naming the first missing id. It uses the same rowTitle, rowIcon and rowEndIcon ids
 * as SwitchRowBinding4 but needs none of that class's other views.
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

public final class ItemHeaderBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  private ItemHeaderBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView leftIcon,
      @NonNull AppCompatImageView rightIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding2 bind(@NonNull View rootView) {
    // When a view is missing, id still holds its resource id for the error message.
    int id;
    // Lookups run in the order title, left icon, right icon. For example, with both icons missing,
    // the message names only rowIcon.
    missingId: {
      id = ResourceIds.rowTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.rowIcon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.rowEndIcon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast runs only after all three views are found.
      return new ItemHeaderBinding2((ConstraintLayout) rootView, titleText, leftIcon, rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
