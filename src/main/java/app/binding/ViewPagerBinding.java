/*
 * Binds a layout whose FrameLayout root holds a single ViewPager2. bind returns the binding when
 * the pager is found and otherwise throws a NullPointerException naming ResourceIds.viewPager.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ResourceIds;

public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewPagerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, not a ConstraintLayout as in most bindings in this
      // package; any other root type throws a ClassCastException.
      return new ViewPagerBinding((FrameLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
