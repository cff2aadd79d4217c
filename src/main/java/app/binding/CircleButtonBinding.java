/*
 * Gives typed access to a ConstraintLayout-rooted layout holding a circular button plus a nested
 * ConstraintLayout, three image views and two text views. A caller can call inflate, which
 * inflates LayoutIds.circleButton and delegates to bind, or can pass an already inflated root
 * straight to bind. bind looks up all seven children in a fixed order and throws on the first one
 * absent, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class CircleButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleNeumorphicButton primaryButton;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final AppCompatTextView cardTitle;

  @NonNull
  public final AppCompatTextView cardSubtitle;

  private CircleButtonBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final CircleNeumorphicButton primaryButton,
      @NonNull final ConstraintLayout cardLayout, @NonNull final AppCompatImageView cardIcon,
      @NonNull final ImageView cardImage, @NonNull final AppCompatImageView badgeIcon,
      @NonNull final AppCompatTextView cardTitle,
      @NonNull final AppCompatTextView cardSubtitle) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.cardLayout = cardLayout;
    this.cardIcon = cardIcon;
    this.cardImage = cardImage;
    this.badgeIcon = badgeIcon;
    this.cardTitle = cardTitle;
    this.cardSubtitle = cardSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleButtonBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    // Falling off the end of this labeled block is impossible, because it ends in a return. The
    // error code after it is reached only through a break.
    missingId: {
      id = ResourceIds.primaryButton;
      CircleNeumorphicButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.cardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ResourceIds.cardIcon;
      AppCompatImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = ResourceIds.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = ResourceIds.badgeIcon;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ResourceIds.cardTitle;
      AppCompatTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitle;
      AppCompatTextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root itself must be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new CircleButtonBinding((ConstraintLayout) rootView, primaryButton, cardLayout, cardIcon, cardImage, badgeIcon, cardTitle, cardSubtitle);
    }
    // At this point id holds the value assigned just before the break. getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CircleButtonBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false inflates the view without adding it, while still using parent, if one is
    // given, for its layout parameters. This way bind always receives the layout's own root rather
    // than the parent that inflate would return when attaching.
    View root = inflater.inflate(LayoutIds.circleButton, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException. The view is added before bind runs, so a failing bind leaves it
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }
}
