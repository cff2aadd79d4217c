/*
 * Binds a swipe-to-refresh hierarchy to a circular action button, a content layout, an icon, a
 * list and a nested layout binding. The static bind method casts the root first, then finds the
 * children by ID in order and, for the included layout, delegates to LargeScreenBinding.bind. All
 * results go to the private constructor; the first child not found is reported by resource name in
 * a NullPointerException.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

/**
 * View binding for a swipe-to-refresh layout with a list.
 */
public final class RefreshableListBinding implements ViewBinding {
  /** Root view for this binding. */
  private final SwipeRefreshLayout root;

  /** The root view itself, bound as the refresh layout. */
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Set only by bind after a non-null check, as are the other public view fields.
   */
  public final CircleNeumorphicButton actionButton;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView iconImage;

  public final RecyclerView itemList;

  /** Binding of the included layout. */
  public final LargeScreenBinding includedLayout;

  private RefreshableListBinding(SwipeRefreshLayout root, SwipeRefreshLayout refreshLayout,
      CircleNeumorphicButton actionButton, ConstraintLayout contentLayout, AppCompatImageView iconImage,
      RecyclerView itemList, LargeScreenBinding includedLayout) {
    this.root = root;
    this.refreshLayout = refreshLayout;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.itemList = itemList;
    this.includedLayout = includedLayout;
  }

  /** Return the root view for this binding. */
  @Override
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  /** Bind the required views from a view hierarchy. */
  public static RefreshableListBinding bind(View view) {
    // Unlike the other bindings, the root is cast before any lookup, so a root that is not a
    // SwitchRefreshLayout fails with ClassCastException before any child is searched.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)view;
    // Tracks child view IDs for missing required bindings
    int id;
    // A null lookup breaks here with id still holding the ID just tried, which the code after the
    // block reports.
    missingId: {
    id = ResourceIds.refreshAction;
    CircleNeumorphicButton actionButton = (CircleNeumorphicButton) ViewBindings.findChildViewById(view, id);
    if (actionButton == null) {
      break missingId;
    }

    id = ResourceIds.refreshContent;
    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
    if (contentLayout == null) {
      break missingId;
    }

    id = ResourceIds.refreshIcon;
    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
    if (iconImage == null) {
      break missingId;
    }

    id = ResourceIds.refreshList;
    RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
    if (itemList == null) {
      break missingId;
    }

    id = ResourceIds.refreshInclude;
    // The included root is fetched untyped because it is handed to LargeScreenBinding.bind, not
    // stored directly.
    View includedView = ViewBindings.findChildViewById(view, id);
    if (includedView == null) {
      break missingId;
    }
    // Runs only after the null check above, and nothing here catches what that call throws, so its
    // errors reach the caller of this bind.
    LargeScreenBinding includedLayout = LargeScreenBinding.bind(includedView);

    // The same cast root is passed twice, so getRoot() and refreshLayout refer to one object.
    return new RefreshableListBinding(refreshLayout, refreshLayout, actionButton, contentLayout, iconImage, itemList, includedLayout);
    }

    // For example, a missing list leaves id at ResourceIds.refreshList; the included layout is
    // then never bound.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
