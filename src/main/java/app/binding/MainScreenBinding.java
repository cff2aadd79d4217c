/*
 * Binds the main screen layout, a ConstraintLayout root holding thirty required children. These
 * are layouts, image and text views, three guidelines, a progress bar, a Material switch, a frame,
 * two LinearLayouts, three circular buttons and one included layout held as a nested
 * SplitViewBinding. bind resolves the children one after another in field order. It either returns
 * a fully populated binding or throws a NullPointerException naming the first id it cannot find.
 * The object only stores these references and offers no inflate helper, so callers inflate the
 * layout themselves and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

import app.resources.ResourceIds;

public final class MainScreenBinding implements ViewBinding {
  /**
   * Private, reached through getRoot. Its ConstraintLayout type is enforced by the cast at the end
   * of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final CircleNeumorphicButton menuButton;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final LinearLayout statusRow;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView detailText;

  /**
   * The three Guideline fields are bound like any other view. bind therefore still requires each
   * of them to exist under its id, even though this class never reads them after construction.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Bound from ResourceIds.mainFooterText, not an id named footerText, so the field name and the
   * resource differ. When this view is absent, the thrown message reports the resource behind
   * mainFooterText.
   */
  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatImageView footerIcon;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final CircleNeumorphicButton secondaryButton;

  @NonNull
  public final AppCompatImageView extraIconOne;

  @NonNull
  public final AppCompatImageView extraIconTwo;

  @NonNull
  public final SwitchMaterial notifySwitch;

  @NonNull
  public final AppCompatImageView switchIcon;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final AppCompatImageView overlayIcon;

  @NonNull
  public final AppCompatTextView overlayText;

  @NonNull
  public final LinearLayout actionRow;

  /**
   * Holds a nested binding, not a view. bind finds the included root under the includedRow id and
   * hands it to SplitViewBinding.bind, so lookups inside the included layout happen there.
   */
  @NonNull
  public final SplitViewBinding includedRow;

  @NonNull
  public final CircleNeumorphicButton confirmButton;

  /**
   * Private, so the only way to obtain an instance is bind, which has already checked every
   * argument for null. Arguments must stay in field order. Many share a type, such as avatarImage
   * and logoImage, both AppCompatImageView, and swapping two of them would still compile.
   */
  private MainScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout headerLayout, @NonNull final AppCompatImageView avatarImage,
      @NonNull final AppCompatImageView logoImage, @NonNull final AppCompatTextView nameText,
      @NonNull final CircleNeumorphicButton menuButton, @NonNull final AppCompatImageView menuIcon,
      @NonNull final LinearLayout statusRow, @NonNull final ImageView statusImage,
      @NonNull final AppCompatTextView statusText, @NonNull final AppCompatTextView detailText,
      @NonNull final Guideline startGuideline, @NonNull final Guideline centerGuideline,
      @NonNull final Guideline endGuideline, @NonNull final AppCompatTextView footerText,
      @NonNull final AppCompatImageView footerIcon,
      @NonNull final ConstraintLayout bottomLayout, @NonNull final ImageView bottomImage,
      @NonNull final ProgressBar loadingBar, @NonNull final AppCompatTextView loadingText,
      @NonNull final CircleNeumorphicButton secondaryButton,
      @NonNull final AppCompatImageView extraIconOne,
      @NonNull final AppCompatImageView extraIconTwo, @NonNull final SwitchMaterial notifySwitch,
      @NonNull final AppCompatImageView switchIcon, @NonNull final FrameLayout overlayFrame,
      @NonNull final AppCompatImageView overlayIcon, @NonNull final AppCompatTextView overlayText,
      @NonNull final LinearLayout actionRow, @NonNull final SplitViewBinding includedRow,
      @NonNull final CircleNeumorphicButton confirmButton) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.avatarImage = avatarImage;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.menuButton = menuButton;
    this.menuIcon = menuIcon;
    this.statusRow = statusRow;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.detailText = detailText;
    this.startGuideline = startGuideline;
    this.centerGuideline = centerGuideline;
    this.endGuideline = endGuideline;
    this.footerText = footerText;
    this.footerIcon = footerIcon;
    this.bottomLayout = bottomLayout;
    this.bottomImage = bottomImage;
    this.loadingBar = loadingBar;
    this.loadingText = loadingText;
    this.secondaryButton = secondaryButton;
    this.extraIconOne = extraIconOne;
    this.extraIconTwo = extraIconTwo;
    this.notifySwitch = notifySwitch;
    this.switchIcon = switchIcon;
    this.overlayFrame = overlayFrame;
    this.overlayIcon = overlayIcon;
    this.overlayText = overlayText;
    this.actionRow = actionRow;
    this.includedRow = includedRow;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and stop at the first miss. With both headerLayout and
   * confirmButton absent, only headerLayout is reported. Restoring it and calling bind again then
   * reveals confirmButton.
   */
  @NonNull
  public static MainScreenBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    // The labeled block stands in for thirty nested ifs. A break skips the return and lands on the
    // error path, while reaching the return means every lookup succeeded.
    missingId: {
      id = ResourceIds.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.avatarImage;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.logoImage;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.menuButton;
      CircleNeumorphicButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = ResourceIds.menuIcon;
      AppCompatImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = ResourceIds.statusRow;
      LinearLayout statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }

      id = ResourceIds.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ResourceIds.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = ResourceIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // This id differs from the buttonRowFooterText id that ButtonRowBinding uses for its own
      // footerText field, so the two bindings never resolve the same resource for that name.
      id = ResourceIds.mainFooterText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.footerIcon;
      AppCompatImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = ResourceIds.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.bottomImage;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = ResourceIds.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ResourceIds.loadingText;
      AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButton;
      CircleNeumorphicButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.extraIconOne;
      AppCompatImageView extraIconOne = ViewBindings.findChildViewById(rootView, id);
      if (extraIconOne == null) {
        break missingId;
      }

      id = ResourceIds.extraIconTwo;
      AppCompatImageView extraIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (extraIconTwo == null) {
        break missingId;
      }

      id = ResourceIds.notifySwitch;
      SwitchMaterial notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      id = ResourceIds.switchIcon;
      AppCompatImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      id = ResourceIds.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = ResourceIds.overlayIcon;
      AppCompatImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = ResourceIds.overlayText;
      AppCompatTextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = ResourceIds.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      // The included layout's root is fetched as a plain View, because only SplitViewBinding.bind
      // knows its inner structure.
      id = ResourceIds.includedRow;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // This nested bind runs before confirmButton is looked up. Any exception it throws therefore
      // propagates ahead of a report about a missing confirmButton, and the error path below is
      // never reached for it.
      SplitViewBinding binding_includedRow = SplitViewBinding.bind(includedRow);

      id = ResourceIds.confirmButton;
      CircleNeumorphicButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast needs the view passed to bind to be a ConstraintLayout. Because it comes last, a
      // wrongly typed root still goes through all thirty lookups before ClassCastException is
      // thrown.
      return new MainScreenBinding((ConstraintLayout) rootView, headerLayout, avatarImage,
          logoImage, nameText, menuButton, menuIcon, statusRow, statusImage, statusText, detailText,
          startGuideline, centerGuideline, endGuideline, footerText, footerIcon, bottomLayout,
          bottomImage, loadingBar, loadingText, secondaryButton, extraIconOne, extraIconTwo, notifySwitch, switchIcon, overlayFrame, overlayIcon, overlayText, actionRow, binding_includedRow, confirmButton);
    }
    // id still holds the value set just before the break, which is how the message names the
    // missing view. getResourceName itself throws Resources.NotFoundException if that id is
    // unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
