/*
 * Creates or wraps the main drawer layout. Beneath its ConstraintLayout root sit a DrawerLayout, a
 * NavigationView with a header view, a progress bar, and a top bar with a title. Both inflate
 * overloads build the view tree from R.layout.main_drawer and pass it to bind. bind collects each
 * child by id and throws, naming the first id that is missing. The root is also exposed as
 * contentDrawer, so two fields refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.navigation.NavigationView;

public final class MainDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentDrawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final View navigationViewHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout topBarContainer;

  @NonNull
  public final AppCompatTextView topBarTitle;

  private MainDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentDrawer, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigationView, @NonNull View navigationViewHeader,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout topBarContainer,
      @NonNull AppCompatTextView topBarTitle) {
    this.rootView = rootView;
    this.contentDrawer = contentDrawer;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.navigationViewHeader = navigationViewHeader;
    this.progressBar = progressBar;
    this.topBarContainer = topBarContainer;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build layout params for, so the root's
    // layout attributes are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so inflate returns the layout's own root rather
    // than parent. Passing parent still lets the inflater build layout params that match the
    // parent's type.
    View root = inflater.inflate(R.layout.main_drawer, parent, false);
    // When attachToParent is true, the root is added with addView afterwards, so parent must be
    // non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentDrawer is the root itself, because findChildViewById only searches below the root.
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout contentDrawer = (ConstraintLayout) rootView;

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.navigation_view_header;
      View navigationViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewHeader == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.top_bar_container;
      ConstraintLayout topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      AppCompatTextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // rootView and contentDrawer receive the same object.
      return new MainDrawerBinding((ConstraintLayout) rootView, contentDrawer, drawerLayout,
          navigationView, navigationViewHeader, progressBar, topBarContainer, topBarTitle);
    }
    // id is not set by the cast above, but every break follows an assignment to id, so here it
    // always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
