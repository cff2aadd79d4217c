/*
 * Wraps an already inflated ConstraintLayout panel. It holds seven required views found by id, and
 * one of them is an included layout. bind looks up each child in a fixed order and stops at the
 * first one missing. The included view is wrapped in its own TextInputBinding, so callers reach
 * its insides through includedItem rather than through a raw view. There is no inflate method, so
 * the root must come from the caller.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextInputBinding includedItem;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView secondaryText;

  private DetailPanelBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull ConstraintLayout container, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextInputBinding includedItem,
      @NonNull View divider, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.includedItem = includedItem;
    this.divider = divider;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.detailIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Unlike bindings that reuse the root as container, here container is a separate child found
      // by id. It is not the same object as rootView.
      id = ResourceIds.detailContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.detailPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.detailSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ResourceIds.detailIncludedItem;
      // The included layout's root is fetched as a plain View because only TextInputBinding knows
      // its inner structure.
      View includedItem = ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      // Wrapping happens before divider and list are checked, so a failure inside
      // TextInputBinding.bind surfaces before either of those is looked up.
      TextInputBinding binding_includedItem = TextInputBinding.bind(includedItem);

      id = ResourceIds.detailDivider;
      // The divider is typed as a plain View, since only its id matters to this binding.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.detailList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The constructor takes the wrapped binding, not the raw included view, so includedItem
      // exposes typed children.
      return new DetailPanelBinding2((ConstraintLayout) rootView, icon, container, primaryText,
          secondaryText, binding_includedItem, divider, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
