/*
 * Gives typed access to an inflated layout holding a nested action sheet, a swipe-to-refresh
 * container, a list and a button. Either inflate method builds the view tree and passes its root
 * to bind. bind looks up each required child by id in a fixed order and calls the private
 * constructor only after all four are found. If a child is absent, bind stops at the first gap and
 * throws a NullPointerException naming that id, so a returned binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Binds the views of layout fragment_my_lanlator that the screen reads.
 */
public final class FragmentMyLanlatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not the raw included view but a nested binding that bind builds over it, so the sheet's own
   * children are reached through this field.
   */
  @NonNull
  public final ActionsSheetBinding actionsSheet;

  @NonNull
  public final RecyclerView lanlatorRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RoundRectNeumorphicButton showActionsButton;

  private FragmentMyLanlatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionsSheetBinding actionsSheet, @NonNull RecyclerView lanlatorRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RoundRectNeumorphicButton showActionsButton) {
    this.rootView = rootView;
    this.actionsSheet = actionsSheet;
    this.lanlatorRecyclerView = lanlatorRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.showActionsButton = showActionsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLanlatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is dereferenced only when attachToParent is true, so a null parent is acceptable
   * only in the detached case.
   */
  @NonNull
  public static FragmentMyLanlatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while asking the inflater not to attach lets the parent supply layout
    // params, and keeps the returned view as the layout root rather than the parent, which is what
    // bind must search.
    View root = inflater.inflate(R.layout.fragment_my_lanlator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLanlatorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so after a break this still names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.actionsSheet;
      View actionsSheet = ViewBindings.findChildViewById(rootView, id);
      if (actionsSheet == null) {
        break missingId;
      }
      // The sheet view is wrapped into its nested binding as soon as it is found, before the list,
      // refresh layout and button are looked up.
      ActionsSheetBinding binding_actionsSheet = ActionsSheetBinding.bind(actionsSheet);

      id = R.id.lanlatorRecyclerView;
      RecyclerView lanlatorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lanlatorRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.showActionsButton;
      RoundRectNeumorphicButton showActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (showActionsButton == null) {
        break missingId;
      }

      // The root is cast, not checked, so a layout whose top view is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new FragmentMyLanlatorBinding((ConstraintLayout) rootView, binding_actionsSheet, lanlatorRecyclerView,
          swipeRefreshLayout, showActionsButton);
    }
    // Reached only through a break; turns the numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
