/*
 * Wraps the info_content layout's image, title and message views. It is used on its own through
 * inflate, or nested, when a containing binding passes the found include view to bind. bind checks
 * the three children in order and throws on the first absent one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;

/**
 * An illustration with a title and a message, included by the code-wait, too-many-requests and
 * upgrade-required screens.
 */
public final class InfoContentBinding implements ViewBinding {
  /**
   * When nested, this is the included view from the containing layout, so that view must be a
   * ConstraintLayout for the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView message;

  private InfoContentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are searched only below rootView. The title and message ids may therefore also appear
      // elsewhere in a containing layout without being picked up by these lookups.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new InfoContentBinding((ConstraintLayout) rootView, image, title, message);
    }
    // When bound from a containing binding, this exception also ends that binding's bind before it
    // looks at its remaining views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
