/*
 * Gives typed access to six child views of an inflated layout: a linear layout, a material switch,
 * a nested constraint layout, a text view, an image button and an image view. The inflate methods
 * build the tree and pass its root to bind. bind checks the children by id in field order and
 * constructs the binding only after all six are found. The first missing one causes a
 * NullPointerException that names its id, so a returned binding never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.elnerel.mission.R;

/**
 * Binds the views of layout fragment_my_lawn_rain_delay that the screen reads.
 */
public final class FragmentMyLawnRainDelayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  /**
   * A second ConstraintLayout inside the root, distinct from rootView; both share a type, so only
   * their ids tell them apart.
   */
  @NonNull
  public final ConstraintLayout delayContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Private, so the only caller is bind, after every argument has been found.
   */
  private FragmentMyLawnRainDelayBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout footerLayout, @NonNull SwitchMaterial toggleSwitch, @NonNull ConstraintLayout delayContainer, @NonNull AppCompatTextView titleText, @NonNull AppCompatImageButton actionButton, @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.toggleSwitch = toggleSwitch;
    this.delayContainer = delayContainer;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLawnRainDelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is then added to it without a
   * null check.
   */
  @NonNull
  public static FragmentMyLawnRainDelayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for layout params only; attaching it here would make the inflater
    // return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_my_lawn_rain_delay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLawnRainDelayBinding bind(@NonNull View rootView) {
    // Records the id of the current search so that, after a break, the exception can name exactly
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = R.id.toggleSwitch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }
      // Searched below the root, so this nested layout is found as a child and never confused with
      // rootView itself.
      id = R.id.delayContainer;
      ConstraintLayout delayContainer = ViewBindings.findChildViewById(rootView, id);
      if (delayContainer == null) {
        break missingId;
      }
      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.actionButton;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root cast is unchecked; a top view of another type fails here with ClassCastException.
      return new FragmentMyLawnRainDelayBinding((ConstraintLayout) rootView, footerLayout, toggleSwitch, delayContainer, titleText, actionButton, iconImage);
    }
    // Example: a layout missing actionButton passes the first four lookups, breaks at the fifth,
    // and the message names R.id.actionButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
