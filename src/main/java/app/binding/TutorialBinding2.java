/*
 * Binds a constraint-layout hierarchy to an icon, a rounded action button, a title, a message text
 * and a tutorial view. The static bind method searches for the five children by ID in order and
 * passes them to the private constructor only when every search succeeds. If any lookup returns
 * null, the later ones are skipped and a NullPointerException reports that view's resource name.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.tutorials.TutorialView;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * View binding for a layout with a tutorial view.
 */
public final class TutorialBinding2 implements ViewBinding {
  /** Root view for this binding. */
  private final ConstraintLayout root;

  /**
   * Set only by bind after a non-null check, as are the other public view fields.
   */
  public final AppCompatImageView iconImage;

  public final RoundRectNeumorphicButton actionButton;

  public final AppCompatTextView titleText;

  public final AppCompatTextView messageText;

  /**
   * Cast to TutorialView during bind, so a different view class under this ID raises
   * ClassCastException.
   */
  public final TutorialView tutorialView;

  private TutorialBinding2(ConstraintLayout root, AppCompatImageView iconImage, RoundRectNeumorphicButton actionButton,
      AppCompatTextView titleText, AppCompatTextView messageText, TutorialView tutorialView) {
    this.root = root;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.tutorialView = tutorialView;
  }

  /** Return the root view for this binding. */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Bind the required views from a view hierarchy. */
  public static TutorialBinding2 bind(View view) {
    // Tracks child view IDs for missing required bindings
    int id;
    // Every step records its ID in id before searching, so a break from this block leaves id on
    // the view that could not be found.
    missingId: {
    id = ResourceIds.tutorialIcon;
    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (iconImage == null) {
      break missingId;
    }

    id = ResourceIds.tutorialAction;
    RoundRectNeumorphicButton actionButton = (RoundRectNeumorphicButton) ViewBindings.findChildViewById(view, id);
    if (actionButton == null) {
      break missingId;
    }

    id = ResourceIds.tutorialTitle;
    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      break missingId;
    }

    id = ResourceIds.tutorialMessage;
    AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (messageText == null) {
      break missingId;
    }

    id = ResourceIds.tutorialView;
    TutorialView tutorialView = (TutorialView) ViewBindings.findChildViewById(view, id);
    if (tutorialView == null) {
      break missingId;
    }

    // The root is cast to ConstraintLayout only after all five children are found.
    return new TutorialBinding2((ConstraintLayout) view, iconImage, actionButton, titleText, messageText, tutorialView);
    }

    // Example: a missing message text leaves id at ResourceIds.tutorialMessage, and that resource
    // name ends the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
