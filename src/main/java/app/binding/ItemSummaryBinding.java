/*
 * Wraps a row layout with a title, an image and a subtitle. bind finds the three views under a
 * root in that order and either returns a holder of all three plus the root, or throws a
 * NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ItemSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleText;

  private ItemSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView imageView, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    int id;
    // A break skips both the later lookups and the return, so each call reports at most one
    // missing ID even when several are absent.
    missingId: {
      id = ResourceIds.itemSummaryTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.itemSummaryImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.itemSummarySubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws a ClassCastException otherwise.
      return new ItemSummaryBinding((ConstraintLayout) rootView, titleText, imageView,
          subtitleText);
    }
    // The failed lookup left its ID in id, and that ID is resolved here to a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
