/*
 * Binds a toolbar layout with two guidelines, four image buttons, three text views, a Toolbar and
 * an inner ConstraintLayout. Unlike the other bindings here, it keeps the root as a plain View and
 * never casts it, so any root type works as long as all eleven children are found under it. bind
 * checks the children in a fixed order and throws a NullPointerException naming the first missing
 * ID.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ToolbarBinding implements ViewBinding {
  /**
   * Typed as View rather than as a layout class, so getRoot also returns View, and callers that
   * need layout methods must cast it themselves.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageButton actionButtonOne;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageButton actionButtonTwo;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Four parameters share AppCompatImageButton and three share AppCompatTextView, so the argument
   * order in bind must match this list exactly.
   */
  private ToolbarBinding(@NonNull View rootView, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineEnd, @NonNull AppCompatImageButton backButton,
      @NonNull Toolbar toolbar, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatTextView titleText, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageButton actionButtonOne, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatImageButton actionButtonTwo, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.menuButton = menuButton;
    this.titleText = titleText;
    this.container = container;
    this.actionButtonOne = actionButtonOne;
    this.subtitleText = subtitleText;
    this.actionButtonTwo = actionButtonTwo;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The guidelines are checked first, so a layout without them fails before any button is looked
    // up.
    missingId: {
      id = ResourceIds.toolbarGuidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ResourceIds.toolbarGuidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ResourceIds.toolbarBackButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // This is the androidx.appcompat Toolbar. If the view under this ID is of another class, the
      // assignment throws a ClassCastException rather than taking the missing-view path.
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.toolbarMenuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbarTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.toolbarContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.toolbarActionButtonOne;
      AppCompatImageButton actionButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonOne == null) {
        break missingId;
      }

      id = ResourceIds.toolbarSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.toolbarActionButtonTwo;
      AppCompatImageButton actionButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonTwo == null) {
        break missingId;
      }

      id = ResourceIds.toolbarFooter;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // No cast happens here because rootView is stored as given, so unlike the other bindings
      // this construction cannot fail on the root's type.
      return new ToolbarBinding(rootView, guidelineStart, guidelineEnd, backButton, toolbar,
          menuButton, titleText, container, actionButtonOne, subtitleText, actionButtonTwo,
          footerText);
    }
    // With eleven lookups, id can hold any of the eleven IDs, and the message names whichever
    // lookup failed first. For example, it names toolbarMenuButton when the menu button is absent
    // but the four views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
