/*
 * Gives typed access to the StringIds.linearItem layout: an icon, a title, a
 * CircleNeumorphicButton, a badge icon and a subtitle inside a root LinearLayout. inflate builds
 * the tree and passes the root to bind. bind looks up the five children in a fixed order that
 * differs from the constructor's parameter order. It throws with the first missing child's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

import app.resources.ResourceIds;
import app.resources.StringIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearItemBinding implements ViewBinding {
  @NonNull
  public final CircleNeumorphicButton circleButton;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private LinearItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleNeumorphicButton circleButton, @NonNull AppCompatImageView badgeIcon,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.circleButton = circleButton;
    this.badgeIcon = badgeIcon;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root for bind. Attaching is done afterwards and
    // requires a non-null parent when requested.
    View root = inflater.inflate(StringIds.linearItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The icon uses the itemIcon id, which ItemHeaderBinding also uses.
      id = ResourceIds.itemIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Lookup order is icon, title, button, badge, subtitle. If the title and subtitle are both
      // missing, for example, the title is reported.
      id = ResourceIds.linearItemTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.linearItemButton;
      CircleNeumorphicButton circleButton = ViewBindings.findChildViewById(rootView, id);
      if (circleButton == null) {
        break missingId;
      }

      id = ResourceIds.linearItemBadge;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ResourceIds.linearItemSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // badgeIcon and icon share a type, and so do subtitleText and titleText. A swapped pair here
      // would compile and bind the wrong views, so follow the constructor's order.
      return new LinearItemBinding((LinearLayout) rootView, circleButton, badgeIcon, icon,
          subtitleText, titleText);
    }
    // Only reached through break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
