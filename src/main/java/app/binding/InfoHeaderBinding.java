/*
 * Binds the info_header layout's icon, title and message into final fields. inflate creates the
 * tree, and bind resolves each child under the root. bind returns the binding only when all three
 * are present and otherwise throws with the missing id's name.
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
 * An icon, title and message, included as the password screen's header.
 */
public final class InfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its id is icon, unlike the image id of InfoContentBinding, so one layout cannot be bound with
   * the other's class.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView message;

  private InfoHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed for layout parameters only. Attaching happens through addView, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // title and message share their ids with info_content. The lookups stay separate as long as
      // each layout is bound from its own root.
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

      return new InfoHeaderBinding((ConstraintLayout) rootView, icon, title, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
