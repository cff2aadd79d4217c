/*
 * Binds a constraint-layout hierarchy to an image, a text and two rounded buttons. The static bind
 * method finds the four children by ID in order and passes them to the private constructor, the
 * only way an instance is made. If any lookup returns null, the method throws a
 * NullPointerException naming the first missing view.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * View binding for a layout with an image, a label and two buttons.
 */
public final class ImageLabelButtonsBinding implements ViewBinding {
  /** Root view for this binding. */
  private final ConstraintLayout root;

  /**
   * Non-null in every instance, like the other public view fields, because bind only constructs
   * after all four lookups succeed.
   */
  public final AppCompatImageView imageView;

  public final AppCompatTextView textView;

  public final RoundRectNeumorphicButton primaryButton;

  public final RoundRectNeumorphicButton secondaryButton;

  private ImageLabelButtonsBinding(ConstraintLayout root, AppCompatImageView imageView, AppCompatTextView textView,
      RoundRectNeumorphicButton primaryButton, RoundRectNeumorphicButton secondaryButton) {
    this.root = root;
    this.imageView = imageView;
    this.textView = textView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  /** Return the root view for this binding. */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Bind the required views from a view hierarchy. */
  public static ImageLabelButtonsBinding bind(View view) {
    // Tracks child view IDs for missing required bindings
    int id;
    // id is reassigned before each search so that a break from this block leaves it on the view
    // that was missing.
    missingId: {
    id = ResourceIds.labelButtonsImage;
    AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (imageView == null) {
      break missingId;
    }

    id = ResourceIds.labelButtonsText;
    AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (textView == null) {
      break missingId;
    }

    // The two buttons share a type but use separate IDs, so each must be present on its own.
    id = ResourceIds.labelButtonsPrimary;
    RoundRectNeumorphicButton primaryButton = (RoundRectNeumorphicButton) ViewBindings.findChildViewById(view, id);
    if (primaryButton == null) {
      break missingId;
    }

    id = ResourceIds.labelButtonsSecondary;
    RoundRectNeumorphicButton secondaryButton = (RoundRectNeumorphicButton) ViewBindings.findChildViewById(view, id);
    if (secondaryButton == null) {
      break missingId;
    }

    // The root cast happens last, after all four children are confirmed present.
    return new ImageLabelButtonsBinding((ConstraintLayout) view, imageView, textView, primaryButton, secondaryButton);
    }

    // For example, if only the secondary button is missing, id is
    // ResourceIds.labelButtonsSecondary and its resource name ends the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
