/*
 * Binds a ConstraintLayout-rooted layout with two image buttons, a Material toggle switch, several
 * text and image views, two nested ConstraintLayouts, a plain divider view, a
 * FragmentContainerView and a progress bar. bind looks up those fourteen views in field order. It
 * either returns a binding with all of them set or throws a NullPointerException naming the
 * resource of the first one it cannot find. Instances are immutable holders with no behaviour
 * beyond getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.resources.ResourceIds;

public final class ProgressFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Typed as a plain View, so any view class under this id is accepted; bind checks only that it
   * exists.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  /**
   * Only the container view is held here. This class neither attaches nor looks up any fragment
   * inside it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check. The
   * argument order must match the fields, because several, such as labelText and valueText, share
   * a type and a swap would still compile.
   */
  private ProgressFragmentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageButton backButton, @NonNull final AppCompatTextView titleText,
      @NonNull final SwitchMaterial toggleSwitch, @NonNull final ConstraintLayout contentLayout,
      @NonNull final AppCompatImageView iconImage, @NonNull final View dividerView,
      @NonNull final AppCompatTextView subtitleText, @NonNull final AppCompatImageView thumbnailImage,
      @NonNull final FragmentContainerView fragmentContainer,
      @NonNull final ConstraintLayout footerLayout, @NonNull final AppCompatTextView labelText,
      @NonNull final AppCompatTextView valueText, @NonNull final AppCompatImageButton closeButton,
      @NonNull final ProgressBar progressBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.fragmentContainer = fragmentContainer;
    this.footerLayout = footerLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressFragmentBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    // A break leaves this block with id naming the view just found absent. Completing every lookup
    // instead reaches the return inside it.
    missingId: {
      id = ResourceIds.backButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The title and icon use the prefixed ids progressTitleText and progressIconImage, while the
      // fields keep the plain names titleText and iconImage. The missing-view message reports the
      // resource behind the prefixed id.
      id = ResourceIds.progressTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.toggleSwitch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.progressIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Looked up as View with no narrower type, matching the field, so no cast of the found view
      // can fail here.
      id = ResourceIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.thumbnailImage;
      AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ResourceIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a ConstraintLayout. Otherwise ClassCastException is
      // thrown after all fourteen lookups.
      return new ProgressFragmentBinding((ConstraintLayout) rootView, backButton, titleText,
          toggleSwitch, contentLayout, iconImage, dividerView, subtitleText, thumbnailImage,
          fragmentContainer, footerLayout, labelText, valueText, closeButton, progressBar);
    }
    // Builds the message from id as it stood at the break. getResourceName throws
    // Resources.NotFoundException if the id is not known to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
