/*
 * Gives typed access to six child views of an inflated layout: a container, a text view, two
 * circular buttons, a list and an image view. The inflate methods pass the new root to bind. bind
 * looks each child up by id in a fixed order and builds the binding only when all six are found.
 * Several field names differ from the ids they are filled from, so the id to field pairing is set
 * only by the lookups in bind. The first missing child throws a NullPointerException naming its
 * id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

/**
 * Binds the views of layout fragment_my_lawn_schedule that the screen reads.
 */
public final class FragmentMyLawnScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout incrementContainer;

  /**
   * Filled from R.id.incrementText, not from an id named after this field.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Filled from R.id.incrementDown, while secondaryButton comes from R.id.incrementUp; the two
   * share a type, so only these ids keep them apart.
   */
  @NonNull
  public final CircleNeumorphicButton primaryButton;

  @NonNull
  public final CircleNeumorphicButton secondaryButton;

  /**
   * Filled from R.id.scheduleDays.
   */
  @NonNull
  public final RecyclerView itemList;

  /**
   * Filled from R.id.scheduleInfo.
   */
  @NonNull
  public final AppCompatImageView imageView;

  private FragmentMyLawnScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout incrementContainer, @NonNull AppCompatTextView titleText,
      @NonNull CircleNeumorphicButton primaryButton, @NonNull CircleNeumorphicButton secondaryButton,
      @NonNull RecyclerView itemList, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.incrementContainer = incrementContainer;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.itemList = itemList;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLawnScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLawnScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching applies its layout params and returns the
    // layout root itself for bind to search.
    View root = inflater.inflate(R.layout.fragment_my_lawn_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLawnScheduleBinding bind(@NonNull View rootView) {
    // Updated before each search, so a break leaves it holding the id that was not found.
    int id;
    missingId: {
      id = R.id.incrementContainer;
      ConstraintLayout incrementContainer = ViewBindings.findChildViewById(rootView, id);
      if (incrementContainer == null) {
        break missingId;
      }
      // Because lookup goes by these ids, renaming the field alone changes nothing in the layout,
      // and renaming the id requires editing this line.
      id = R.id.incrementText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.incrementDown;
      CircleNeumorphicButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.incrementUp;
      CircleNeumorphicButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      id = R.id.scheduleDays;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }
      id = R.id.scheduleInfo;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Argument order must match the constructor; the two buttons share a type, so swapping them
      // would compile yet invert the down and up controls.
      return new FragmentMyLawnScheduleBinding((ConstraintLayout) rootView, incrementContainer, titleText,
          primaryButton, secondaryButton, itemList, imageView);
    }
    // Example: if scheduleDays is absent, five lookups pass, the fifth breaks, and the message
    // names R.id.scheduleDays, not the field itemList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
