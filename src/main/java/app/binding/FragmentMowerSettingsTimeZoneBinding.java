/*
 * Builds a typed holder for R.layout.fragment_mower_settings_time_zone. inflate creates the tree
 * and calls bind, which finds each required child by id in order and hands them to the private
 * constructor. One child is an included layout, stored as a TextInputBinding built from the view
 * found under includedItem. The first absent id ends bind with a NullPointerException naming that
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;

/**
 * Binds the views of layout fragment_mower_settings_time_zone that the screen reads.
 */
public final class FragmentMowerSettingsTimeZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Holds a nested binding, not a view. TextInputBinding.bind resolves its own children.
   */
  @NonNull
  public final TextInputBinding includedItem;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final ConstraintLayout quickOptionContainer;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private FragmentMowerSettingsTimeZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerList, @NonNull TextInputBinding includedItem,
      @NonNull AppCompatTextView secondaryText, @NonNull ConstraintLayout quickOptionContainer,
      @NonNull View separator) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.includedItem = includedItem;
    this.secondaryText = secondaryText;
    this.quickOptionContainer = quickOptionContainer;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMowerSettingsTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMowerSettingsTimeZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false even when attaching, so the return value is the new root rather than parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mower_settings_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMowerSettingsTimeZoneBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return, leaving id at the value that failed.
    missingId: {
      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.includedItem;
      // Held as a View only long enough to build the nested binding below. Any exception from
      // TextInputBinding.bind propagates out before the remaining ids are checked.
      View includedItem = ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      TextInputBinding binding_includedItem = TextInputBinding.bind(includedItem);

      id = R.id.secondaryText;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.quickOptionContainer;
      ConstraintLayout quickOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickOptionContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentMowerSettingsTimeZoneBinding((ConstraintLayout) rootView, recyclerList, binding_includedItem, secondaryText,
          quickOptionContainer, separator);
    }
    // getResourceName returns package:type/entry. For example, when only the last lookup failed,
    // the name ends in id/separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
