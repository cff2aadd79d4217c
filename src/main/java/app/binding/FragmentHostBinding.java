/*
 * Gives typed access to a screen layout holding an icon, an action button, a fragment container, a
 * title and an inner ConstraintLayout. The static bind method looks up each child by its ID under
 * a given root and stops at the first one it cannot find. When all five are found, it hands them
 * and the root to the private constructor, so a returned instance always holds every view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Instances never change after construction, and bind is the only way to create one; bind never
 * passes a null view to the constructor.
 */
public final class FragmentHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RoundRectNeumorphicButton actionButton;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout container;

  private FragmentHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull RoundRectNeumorphicButton actionButton,
      @NonNull FragmentContainerView fragmentContainer, @NonNull TextView titleText,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.icon = icon;
    this.actionButton = actionButton;
    this.fragmentContainer = fragmentContainer;
    this.titleText = titleText;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view that was
    // not found. For example, if the icon is found but the action button is not, id still holds
    // fragmentHostActionButton.
    int id;
    missingId: {
      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.fragmentHostActionButton;
      RoundRectNeumorphicButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.fragmentHostTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.fragmentHostContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than with the missing-view
      // error.
      return new FragmentHostBinding((ConstraintLayout) rootView, icon, actionButton,
          fragmentContainer, titleText, container);
    }
    // Turns the numeric ID into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
