/*
 * Gives typed access to an inflated layout's root and its single image button, found by bind after
 * either inflate method creates the tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;

/**
 * Binds the views of layout fragment_radio_link_info that the screen reads.
 */
public final class FragmentRadioLinkInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only required child; bind throws a NullPointerException naming R.id.infoButton if the
   * layout lacks it.
   */
  @NonNull
  public final AppCompatImageButton infoButton;

  private FragmentRadioLinkInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton infoButton) {
    this.rootView = rootView;
    this.infoButton = infoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioLinkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioLinkInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params while attachment is left to the next lines, so bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_radio_link_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioLinkInfoBinding bind(@NonNull View rootView) {
    // Holds the searched id so that the failure path can report it; with one lookup, it can only
    // ever be R.id.infoButton.
    int id;
    missingId: {
      id = R.id.infoButton;
      AppCompatImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // The root cast is unchecked; a top view that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentRadioLinkInfoBinding((ConstraintLayout) rootView, infoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
