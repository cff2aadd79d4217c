/*
 * Builds a typed holder for the home actions layout. inflate creates the view tree from
 * R.layout.fragment_home_actions and ends in bind. bind looks up each required child by id in a
 * fixed order and passes the results to the private constructor, which stores them in final
 * fields. Callers either use inflate or call bind directly on a tree inflated elsewhere. The first
 * id that cannot be found stops the lookup and becomes a NullPointerException naming that id, so a
 * returned binding holds a non-null reference in every field. The included header is wrapped in
 * its own TitleHeaderBinding rather than stored as a plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds the views of layout fragment_home_actions that the screen reads.
 */
public final class FragmentHomeActionsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns this same instance. bind sets it by
   * casting the view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding for an included layout, not a view. bind finds the include's root by
   * this id and passes it to TitleHeaderBinding.bind.
   */
  @NonNull
  public final TitleHeaderBinding activitiesHeader;

  @NonNull
  public final ConstraintLayout homeOperations;

  @NonNull
  public final AppCompatImageButton homeOperationsIv;

  @NonNull
  public final CircleNeumorphicButton homeButton;

  @NonNull
  public final AppCompatTextView lastUpdateText;

  @NonNull
  public final AppCompatTextView statusStringView;

  @NonNull
  public final AppCompatTextView headerState;

  @NonNull
  public final AppCompatImageView startPauseIcon;

  @NonNull
  public final CircleNeumorphicButton startPauseButton;

  @NonNull
  public final CircleNeumorphicButton finishedMappingSwitch;

  @NonNull
  public final AppCompatImageView homeSignalOnlyBluetooth;

  @NonNull
  public final AppCompatImageView homeSignalOnlyStrength;

  @NonNull
  public final ConstraintLayout homeBatteryContainer;

  @NonNull
  public final ConstraintLayout homeSwitchContainer;

  @NonNull
  public final ConstraintLayout heighAdjustContainer;

  @NonNull
  public final AppCompatTextView operationsText;

  @NonNull
  public final ProgressBar homeOperationsProgress;

  @NonNull
  public final AppCompatTextView batteryStatus;

  @NonNull
  public final AppCompatImageView batteryIcon;

  @NonNull
  public final AppCompatImageView mowerImage;

  @NonNull
  public final SwitchMaterial mediumButton;

  @NonNull
  public final AppCompatImageView homeSignalSwitchStrength;

  @NonNull
  public final AppCompatImageView mobileDataButton;

  @NonNull
  public final ConstraintLayout mediumContainer;

  @NonNull
  public final AppCompatTextView heightAdjustTextView;

  @NonNull
  public final AppCompatImageView heightAdjustAlert;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It assigns each
   * argument to the field of the same name and does no checks of its own.
   */
  private FragmentHomeActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleHeaderBinding activitiesHeader, @NonNull ConstraintLayout homeOperations,
      @NonNull AppCompatImageButton homeOperationsIv, @NonNull CircleNeumorphicButton homeButton,
      @NonNull AppCompatTextView lastUpdateText, @NonNull AppCompatTextView statusStringView,
      @NonNull AppCompatTextView headerState, @NonNull AppCompatImageView startPauseIcon,
      @NonNull CircleNeumorphicButton startPauseButton,
      @NonNull CircleNeumorphicButton finishedMappingSwitch,
      @NonNull AppCompatImageView homeSignalOnlyBluetooth,
      @NonNull AppCompatImageView homeSignalOnlyStrength,
      @NonNull ConstraintLayout homeBatteryContainer, @NonNull ConstraintLayout homeSwitchContainer,
      @NonNull ConstraintLayout heighAdjustContainer, @NonNull AppCompatTextView operationsText,
      @NonNull ProgressBar homeOperationsProgress, @NonNull AppCompatTextView batteryStatus,
      @NonNull AppCompatImageView batteryIcon, @NonNull AppCompatImageView mowerImage,
      @NonNull SwitchMaterial mediumButton, @NonNull AppCompatImageView homeSignalSwitchStrength,
      @NonNull AppCompatImageView mobileDataButton, @NonNull ConstraintLayout mediumContainer,
      @NonNull AppCompatTextView heightAdjustTextView, @NonNull AppCompatImageView heightAdjustAlert) {
    this.rootView = rootView;
    this.activitiesHeader = activitiesHeader;
    this.homeOperations = homeOperations;
    this.homeOperationsIv = homeOperationsIv;
    this.homeButton = homeButton;
    this.lastUpdateText = lastUpdateText;
    this.statusStringView = statusStringView;
    this.headerState = headerState;
    this.startPauseIcon = startPauseIcon;
    this.startPauseButton = startPauseButton;
    this.finishedMappingSwitch = finishedMappingSwitch;
    this.homeSignalOnlyBluetooth = homeSignalOnlyBluetooth;
    this.homeSignalOnlyStrength = homeSignalOnlyStrength;
    this.homeBatteryContainer = homeBatteryContainer;
    this.homeSwitchContainer = homeSwitchContainer;
    this.heighAdjustContainer = heighAdjustContainer;
    this.operationsText = operationsText;
    this.homeOperationsProgress = homeOperationsProgress;
    this.batteryStatus = batteryStatus;
    this.batteryIcon = batteryIcon;
    this.mowerImage = mowerImage;
    this.mediumButton = mediumButton;
    this.homeSignalSwitchStrength = homeSignalSwitchStrength;
    this.mobileDataButton = mobileDataButton;
    this.mediumContainer = mediumContainer;
    this.heightAdjustTextView = heightAdjustTextView;
    this.heightAdjustAlert = heightAdjustAlert;
  }

  /**
   * Returns the exact view bind received, already narrowed by bind's cast, so callers get the
   * ConstraintLayout type without casting again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching. With a null parent,
   * the root's layout_ attributes are not turned into LayoutParams until something adds the root
   * to a parent.
   */
  @NonNull
  public static FragmentHomeActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. When attachToParent is true, parent must be
   * non-null, because it is dereferenced without a check.
   */
  @NonNull
  public static FragmentHomeActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false and attaches by hand below. Attaching here would make the inflater
    // return parent instead of the new root, and bind needs the new root. Passing parent still
    // lets the inflater build the root's LayoutParams from it.
    View root = inflater.inflate(R.layout.fragment_home_actions, parent, false);
    if (attachToParent) {
      // Adds the new root as the last child of parent, using the LayoutParams the inflate call
      // above already produced.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id throws only after the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Returns a binding only if every required child is present. rootView must be a
   * ConstraintLayout, but the cast runs only at the final return. A wrong root type whose children
   * are all present therefore fails with ClassCastException, not with the missing-id error.
   */
  @NonNull
  public static FragmentHomeActionsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed. The code after the block turns that id into a name.
    int id;
    // Any break leaves this block and skips the return, so control reaches the throw below only
    // when some lookup returned null.
    missingId: {
      id = R.id.activitiesHeader;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing has this id. The result stays a plain View because only the
      // nested binding built from it is stored.
      View activitiesHeader = ViewBindings.findChildViewById(rootView, id);
      if (activitiesHeader == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception TitleHeaderBinding.bind throws leaves
      // this method directly, before the later ids are checked.
      TitleHeaderBinding binding_activitiesHeader = TitleHeaderBinding.bind(activitiesHeader);

      id = R.id.homeOperations;
      ConstraintLayout homeOperations = ViewBindings.findChildViewById(rootView, id);
      if (homeOperations == null) {
        break missingId;
      }

      id = R.id.homeOperationsIv;
      AppCompatImageButton homeOperationsIv = ViewBindings.findChildViewById(rootView, id);
      if (homeOperationsIv == null) {
        break missingId;
      }

      id = R.id.homeButton;
      // The lookup's generic result is cast at this assignment. If the view under this id has a
      // different class, a ClassCastException appears here rather than a missing-id error.
      CircleNeumorphicButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.lastUpdateText;
      AppCompatTextView lastUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateText == null) {
        break missingId;
      }

      id = R.id.statusStringView;
      AppCompatTextView statusStringView = ViewBindings.findChildViewById(rootView, id);
      if (statusStringView == null) {
        break missingId;
      }

      id = R.id.headerState;
      AppCompatTextView headerState = ViewBindings.findChildViewById(rootView, id);
      if (headerState == null) {
        break missingId;
      }

      id = R.id.startPauseIcon;
      AppCompatImageView startPauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (startPauseIcon == null) {
        break missingId;
      }

      id = R.id.startPauseButton;
      CircleNeumorphicButton startPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (startPauseButton == null) {
        break missingId;
      }

      id = R.id.finishedMappingSwitch;
      CircleNeumorphicButton finishedMappingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (finishedMappingSwitch == null) {
        break missingId;
      }

      id = R.id.homeSignalOnlyBluetooth;
      AppCompatImageView homeSignalOnlyBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (homeSignalOnlyBluetooth == null) {
        break missingId;
      }

      id = R.id.homeSignalOnlyStrength;
      AppCompatImageView homeSignalOnlyStrength = ViewBindings.findChildViewById(rootView, id);
      if (homeSignalOnlyStrength == null) {
        break missingId;
      }

      id = R.id.homeBatteryContainer;
      ConstraintLayout homeBatteryContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeBatteryContainer == null) {
        break missingId;
      }

      id = R.id.homeSwitchContainer;
      ConstraintLayout homeSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeSwitchContainer == null) {
        break missingId;
      }

      id = R.id.heighAdjustContainer;
      ConstraintLayout heighAdjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (heighAdjustContainer == null) {
        break missingId;
      }

      id = R.id.operationsText;
      AppCompatTextView operationsText = ViewBindings.findChildViewById(rootView, id);
      if (operationsText == null) {
        break missingId;
      }

      id = R.id.homeOperationsProgress;
      // Unlike most fields, this is the framework ProgressBar type, so the view in the layout must
      // be a ProgressBar or a subclass of it.
      ProgressBar homeOperationsProgress = ViewBindings.findChildViewById(rootView, id);
      if (homeOperationsProgress == null) {
        break missingId;
      }

      id = R.id.batteryStatus;
      AppCompatTextView batteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatus == null) {
        break missingId;
      }

      id = R.id.batteryIcon;
      AppCompatImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.mowerImage;
      AppCompatImageView mowerImage = ViewBindings.findChildViewById(rootView, id);
      if (mowerImage == null) {
        break missingId;
      }

      id = R.id.mediumButton;
      // The lookup checks presence only, so the declared SwitchMaterial type must match the view
      // class in the layout for the cast at this assignment to pass.
      SwitchMaterial mediumButton = ViewBindings.findChildViewById(rootView, id);
      if (mediumButton == null) {
        break missingId;
      }

      id = R.id.homeSignalSwitchStrength;
      AppCompatImageView homeSignalSwitchStrength = ViewBindings.findChildViewById(rootView, id);
      if (homeSignalSwitchStrength == null) {
        break missingId;
      }

      id = R.id.mobileDataButton;
      AppCompatImageView mobileDataButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileDataButton == null) {
        break missingId;
      }

      id = R.id.mediumContainer;
      ConstraintLayout mediumContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediumContainer == null) {
        break missingId;
      }

      id = R.id.heightAdjustTextView;
      AppCompatTextView heightAdjustTextView = ViewBindings.findChildViewById(rootView, id);
      if (heightAdjustTextView == null) {
        break missingId;
      }

      id = R.id.heightAdjustAlert;
      AppCompatImageView heightAdjustAlert = ViewBindings.findChildViewById(rootView, id);
      if (heightAdjustAlert == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments must follow the constructor's
      // parameter order. Many neighbouring parameters share a type, so a swap would still compile
      // and wire the wrong views.
      return new FragmentHomeActionsBinding((ConstraintLayout) rootView, binding_activitiesHeader, homeOperations,
          homeOperationsIv, homeButton, lastUpdateText, statusStringView, headerState,
          startPauseIcon, startPauseButton, finishedMappingSwitch,
          homeSignalOnlyBluetooth, homeSignalOnlyStrength, homeBatteryContainer,
          homeSwitchContainer, heighAdjustContainer, operationsText,
          homeOperationsProgress, batteryStatus, batteryIcon, mowerImage, mediumButton,
          homeSignalSwitchStrength, mobileDataButton, mediumContainer, heightAdjustTextView, heightAdjustAlert);
    }
    // getResourceName gives the full name in the form package:type/entry. For example, if
    // homeButton was the first missing view, id equals R.id.homeButton here and the name ends in
    // id/homeButton. It throws Resources.NotFoundException instead if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing id. Later views are never looked up, so one call names at
    // most one absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
