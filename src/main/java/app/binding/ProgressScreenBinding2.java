/*
 * Binds a ConstraintLayout-rooted screen to twelve child views: texts, two progress bars, two
 * buttons, an image, a nested content layout and a fragment container. bind resolves each by id in
 * a fixed order. It builds the binding only when all twelve are present; otherwise it throws,
 * naming the first absent id. The binding keeps references and no other state.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class ProgressScreenBinding2 implements ViewBinding {
  /**
   * Private and returned through getRoot as a ConstraintLayout, so callers need no cast to use
   * constraint layout methods.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RoundRectNeumorphicButton primaryButton;

  @NonNull
  public final RoundRectNeumorphicButton secondaryButton;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Private, because it trusts its arguments. Only bind, after finding every view, calls it.
   */
  private ProgressScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull RoundRectNeumorphicButton primaryButton,
      @NonNull RoundRectNeumorphicButton secondaryButton, @NonNull ProgressBar loadingBar,
      @NonNull AppCompatTextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView labelText, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatImageView iconImage, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.loadingBar = loadingBar;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.statusText = statusText;
    this.iconImage = iconImage;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The twelve lookups must all succeed. Their order decides which id is reported: if both
   * progressBar and loadingBar are missing, the message names progressBar, because it is looked up
   * first.
   */
  @NonNull
  public static ProgressScreenBinding2 bind(@NonNull View rootView) {
    // When a view is missing, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.progressTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.progressContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.progressPrimaryButton;
      RoundRectNeumorphicButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.progressSecondaryButton;
      RoundRectNeumorphicButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.progressLoadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ResourceIds.progressSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.progressValueText;
      // Declared as TextView, so this lookup accepts a plain TextView or any subclass, such as
      // AppCompatTextView. Fields declared as AppCompatTextView are stricter and fail with
      // ClassCastException on a plain TextView.
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.progressLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.progressStatusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.progressIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.progressFragmentContainer;
      // Bound as a view only; nothing in this class places a fragment into the container.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast comes after every child lookup. A wrong root type therefore fails with
      // ClassCastException even when all children are present.
      return new ProgressScreenBinding2((ConstraintLayout) rootView, titleText, contentLayout,
          progressBar, primaryButton, secondaryButton, loadingBar, subtitleText, valueText,
          labelText, statusText, iconImage, fragmentContainer);
    }
    // Turns the failed int id into its package:type/entry name, so the message shows a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
