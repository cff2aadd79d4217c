/*
 * Gives typed access to the dialog layout StringIds.dialog. It has two text headers, a close
 * button, an icon, a confirm button and two labels. inflate creates the tree and sends its root to
 * bind. bind casts the root to serve as container, then looks up seven children in order and stops
 * at the first missing one. Every view field is final and non-null once construction succeeds, so
 * callers can use them without checks.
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

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

import app.resources.ResourceIds;
import app.resources.StringIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundRectNeumorphicButton confirmButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView leftLabel;

  @NonNull
  public final AppCompatTextView rightLabel;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  private final ConstraintLayout rootView;

  private DialogBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatImageView iconView,
      @NonNull RoundRectNeumorphicButton confirmButton, @NonNull AppCompatTextView leftLabel,
      @NonNull AppCompatTextView rightLabel) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.confirmButton = confirmButton;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is forced to false here so the returned view is the dialog root. Attaching to parent
    // is done separately and requires parent to be non-null.
    View root = inflater.inflate(StringIds.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The container field is the root cast once, so container and getRoot return the same
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookup order decides which id is reported. For example, if both title and confirm button
      // are missing, the message names the title's id, because it is checked first.
      id = ResourceIds.dialogTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.dialogSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.dialogCloseButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.dialogIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.dialogConfirmButton;
      // The confirm button is a RoundRectNeumorphicButton. The assignment compiles because
      // findChildViewById is generic, so a view of another class with this id throws
      // ClassCastException rather than counting as missing.
      RoundRectNeumorphicButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.dialogLeftLabel;
      AppCompatTextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = ResourceIds.dialogRightLabel;
      AppCompatTextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      // The order of the arguments must match the constructor's parameters. Several are
      // AppCompatTextView, so swapping title, subtitle or the two labels would compile but bind
      // the wrong views.
      return new DialogBinding((ConstraintLayout) rootView, container, titleText, subtitleText,
          closeButton, iconView, confirmButton, leftLabel, rightLabel);
    }
    // Reached only through break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
