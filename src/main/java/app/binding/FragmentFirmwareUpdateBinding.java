/*
 * Gives typed access to thirteen children of the fragment_firmware_update layout and its
 * ConstraintLayout root: five text views, three ConstraintLayout containers, two plain View
 * separators, an image view, a SwitchMaterial and a button. The inflate overloads produce a
 * detached tree, optionally add it to a parent, and pass its root to bind. bind resolves every
 * child by id in a fixed order, leaves through a labeled block at the first miss to throw with
 * that id's name, and calls the private constructor only when all thirteen are present.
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
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds the views of layout fragment_firmware_update that the screen reads.
 */
public final class FragmentFirmwareUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * settingsFirmwareCurrentView and settingsFirmwareLatestView each have a separator field, while
   * settingsFirmwareReleaseDateView has none.
   */
  @NonNull
  public final ConstraintLayout settingsFirmwareCurrentView;

  /**
   * Typed as View, so any view class with this id satisfies the lookup; only a missing id fails
   * it.
   */
  @NonNull
  public final View settingsFirmwareCurrentViewSeparator;

  @NonNull
  public final AppCompatTextView settingsFirmwareCurrentText;

  @NonNull
  public final AppCompatImageView mowerImage;

  @NonNull
  public final SwitchMaterial autoUpgradeSwitch;

  @NonNull
  public final AppCompatTextView firmwareChangelogText;

  @NonNull
  public final RoundRectNeumorphicButton firmwareUpdateActionBtn;

  @NonNull
  public final AppCompatTextView firmwareUpdateHero;

  @NonNull
  public final ConstraintLayout settingsFirmwareLatestView;

  @NonNull
  public final View settingsFirmwareLatestViewSeparator;

  @NonNull
  public final ConstraintLayout settingsFirmwareReleaseDateView;

  @NonNull
  public final AppCompatTextView settingsFirmwareLatestText;

  @NonNull
  public final AppCompatTextView settingsFirmwareReleaseDateText;

  private FragmentFirmwareUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout settingsFirmwareCurrentView,
      @NonNull View settingsFirmwareCurrentViewSeparator,
      @NonNull AppCompatTextView settingsFirmwareCurrentText,
      @NonNull AppCompatImageView mowerImage, @NonNull SwitchMaterial autoUpgradeSwitch,
      @NonNull AppCompatTextView firmwareChangelogText,
      @NonNull RoundRectNeumorphicButton firmwareUpdateActionBtn,
      @NonNull AppCompatTextView firmwareUpdateHero,
      @NonNull ConstraintLayout settingsFirmwareLatestView,
      @NonNull View settingsFirmwareLatestViewSeparator,
      @NonNull ConstraintLayout settingsFirmwareReleaseDateView,
      @NonNull AppCompatTextView settingsFirmwareLatestText,
      @NonNull AppCompatTextView settingsFirmwareReleaseDateText) {
    this.rootView = rootView;
    this.settingsFirmwareCurrentView = settingsFirmwareCurrentView;
    this.settingsFirmwareCurrentViewSeparator = settingsFirmwareCurrentViewSeparator;
    this.settingsFirmwareCurrentText = settingsFirmwareCurrentText;
    this.mowerImage = mowerImage;
    this.autoUpgradeSwitch = autoUpgradeSwitch;
    this.firmwareChangelogText = firmwareChangelogText;
    this.firmwareUpdateActionBtn = firmwareUpdateActionBtn;
    this.firmwareUpdateHero = firmwareUpdateHero;
    this.settingsFirmwareLatestView = settingsFirmwareLatestView;
    this.settingsFirmwareLatestViewSeparator = settingsFirmwareLatestViewSeparator;
    this.settingsFirmwareReleaseDateView = settingsFirmwareReleaseDateView;
    this.settingsFirmwareLatestText = settingsFirmwareLatestText;
    this.settingsFirmwareReleaseDateText = settingsFirmwareReleaseDateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent lends layout parameters and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives this layout's root; parent, if given, only
    // lends layout parameters, and it must be non-null when attachToParent is true because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.fragment_firmware_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after any break id identifies the view that was
    // missing.
    missingId: {
      id = R.id.settingsFirmwareCurrentView;
      ConstraintLayout settingsFirmwareCurrentView = ViewBindings.findChildViewById(rootView, id);
      if (settingsFirmwareCurrentView == null) {
        break missingId;
      }

      id = R.id.settingsFirmwareCurrentViewSeparator;
      View settingsFirmwareCurrentViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (settingsFirmwareCurrentViewSeparator == null) {
        break missingId;
      }

      id = R.id.settingsFirmwareCurrentText;
      AppCompatTextView settingsFirmwareCurrentText = ViewBindings.findChildViewById(rootView, id);
      if (settingsFirmwareCurrentText == null) {
        break missingId;
      }

      // The lookup order is not grouped by type, and it decides what is reported: with mowerImage
      // and settingsFirmwareLatestText both missing, mowerImage is named because it comes first.
      id = R.id.mowerImage;
      AppCompatImageView mowerImage = ViewBindings.findChildViewById(rootView, id);
      if (mowerImage == null) {
        break missingId;
      }

      id = R.id.autoUpgradeSwitch;
      // A view with this id that is not a SwitchMaterial fails with ClassCastException on this
      // assignment rather than at the null check.
      SwitchMaterial autoUpgradeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoUpgradeSwitch == null) {
        break missingId;
      }

      id = R.id.firmwareChangelogText;
      AppCompatTextView firmwareChangelogText = ViewBindings.findChildViewById(rootView, id);
      if (firmwareChangelogText == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateActionBtn;
      RoundRectNeumorphicButton firmwareUpdateActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateActionBtn == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateHero;
      AppCompatTextView firmwareUpdateHero = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateHero == null) {
        break missingId;
      }

      // From here the order is LatestView, its separator, ReleaseDateView, then the two texts; the
      // constructor call follows the same order, so adding a lookup means updating the field,
      // parameter and argument lists together.
      id = R.id.settingsFirmwareLatestView;
      ConstraintLayout settingsFirmwareLatestView = ViewBindings.findChildViewById(rootView, id);
      if (settingsFirmwareLatestView == null) {
        break missingId;
      }

      id = R.id.settingsFirmwareLatestViewSeparator;
      View settingsFirmwareLatestViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (settingsFirmwareLatestViewSeparator == null) {
        break missingId;
      }

      id = R.id.settingsFirmwareReleaseDateView;
      ConstraintLayout settingsFirmwareReleaseDateView = ViewBindings.findChildViewById(rootView, id);
      if (settingsFirmwareReleaseDateView == null) {
        break missingId;
      }

      id = R.id.settingsFirmwareLatestText;
      AppCompatTextView settingsFirmwareLatestText = ViewBindings.findChildViewById(rootView, id);
      if (settingsFirmwareLatestText == null) {
        break missingId;
      }

      id = R.id.settingsFirmwareReleaseDateText;
      AppCompatTextView settingsFirmwareReleaseDateText = ViewBindings.findChildViewById(rootView, id);
      if (settingsFirmwareReleaseDateText == null) {
        break missingId;
      }

      // Fourteen arguments with repeated types (four ConstraintLayout counting the root, two View,
      // five AppCompatTextView), so only position keeps settingsFirmwareLatestText and
      // settingsFirmwareReleaseDateText from trading places.
      return new FragmentFirmwareUpdateBinding((ConstraintLayout) rootView, settingsFirmwareCurrentView,
          settingsFirmwareCurrentViewSeparator, settingsFirmwareCurrentText, mowerImage,
          autoUpgradeSwitch, firmwareChangelogText, firmwareUpdateActionBtn,
          firmwareUpdateHero, settingsFirmwareLatestView,
          settingsFirmwareLatestViewSeparator, settingsFirmwareReleaseDateView,
          settingsFirmwareLatestText, settingsFirmwareReleaseDateText);
    }
    // getResourceName maps the failing id to its package:type/entry name, and the exception then
    // ends binding without creating any object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
