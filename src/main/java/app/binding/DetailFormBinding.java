/*
 * Binds a constraint-layout form to typed fields for a title, three icons, two labels, two
 * separators, a rounded button and a footer text. The static bind method searches for the ten
 * children one by one in declaration order and passes them to the private constructor, so only a
 * complete hierarchy yields an instance. When a child is absent, the search stops at that child
 * and throws a NullPointerException carrying its resource name; later children are not searched.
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
 * View binding for a detail layout with icons, labels and a button.
 */
public final class DetailFormBinding implements ViewBinding {
  /** Root view for this binding. */
  private final ConstraintLayout root;

  /**
   * Set once by bind after a non-null check, like every public view field here, so callers need no
   * null checks.
   */
  public final AppCompatTextView titleText;

  /**
   * Typed as plain View, so the layout may use any view class for this separator.
   */
  public final View separatorView;

  public final AppCompatImageView firstIcon;

  public final AppCompatImageView secondIcon;

  public final AppCompatImageView thirdIcon;

  public final AppCompatTextView firstLabel;

  public final View secondSeparator;

  public final AppCompatTextView secondLabel;

  public final RoundRectNeumorphicButton submitButton;

  public final AppCompatTextView footerText;

  private DetailFormBinding(ConstraintLayout root, AppCompatTextView titleText, View separatorView,
      AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView thirdIcon,
      AppCompatTextView firstLabel, View secondSeparator, AppCompatTextView secondLabel,
      RoundRectNeumorphicButton submitButton, AppCompatTextView footerText) {
    this.root = root;
    this.titleText = titleText;
    this.separatorView = separatorView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.firstLabel = firstLabel;
    this.secondSeparator = secondSeparator;
    this.secondLabel = secondLabel;
    this.submitButton = submitButton;
    this.footerText = footerText;
  }

  /** Return the root view for this binding. */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Bind the required views from a view hierarchy. */
  public static DetailFormBinding bind(View view) {
    // Tracks child view IDs for missing required bindings
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id keeps the
    // ID of the view that was not found.
    missingId: {
    id = ResourceIds.detailTitle;
    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      break missingId;
    }

    id = ResourceIds.detailSeparator;
    // No cast is applied to the separators, so unlike the other lookups these cannot fail with
    // ClassCastException.
    View separatorView = ViewBindings.findChildViewById(view, id);
    if (separatorView == null) {
      break missingId;
    }

    id = ResourceIds.detailFirstIcon;
    AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (firstIcon == null) {
      break missingId;
    }

    id = ResourceIds.detailSecondIcon;
    AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (secondIcon == null) {
      break missingId;
    }

    id = ResourceIds.detailThirdIcon;
    AppCompatImageView thirdIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (thirdIcon == null) {
      break missingId;
    }

    // The lookup order decides which view is reported when several are missing: if both labels are
    // absent, only ResourceIds.detailFirstLabel is named.
    id = ResourceIds.detailFirstLabel;
    AppCompatTextView firstLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (firstLabel == null) {
      break missingId;
    }

    id = ResourceIds.detailSecondSeparator;
    View secondSeparator = ViewBindings.findChildViewById(view, id);
    if (secondSeparator == null) {
      break missingId;
    }

    id = ResourceIds.detailSecondLabel;
    AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (secondLabel == null) {
      break missingId;
    }

    // A child found under this ID but of another class than RoundRectNeumorphicButton fails the
    // cast with ClassCastException, not the missing-view error.
    id = ResourceIds.detailSubmit;
    RoundRectNeumorphicButton submitButton = (RoundRectNeumorphicButton) ViewBindings.findChildViewById(view, id);
    if (submitButton == null) {
      break missingId;
    }

    id = ResourceIds.detailFooter;
    AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
    if (footerText == null) {
      break missingId;
    }

    // The root is cast to ConstraintLayout only here, after all ten children were found.
    return new DetailFormBinding((ConstraintLayout) view, titleText, separatorView, firstIcon, secondIcon, thirdIcon, firstLabel, secondSeparator, secondLabel, submitButton, footerText);
    }

    // Runs only after a break; for example, a null footer lookup leaves id at
    // ResourceIds.detailFooter, which getResourceName turns into the text appended to the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
