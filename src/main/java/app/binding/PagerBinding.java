/*
 * Wraps an already inflated FrameLayout that holds one required ViewPager2. bind finds the pager,
 * casts the root and returns both. If the pager is missing, it throws with the pager's resource
 * name.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  private PagerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.viewPager;
      // The pager id, viewPager, is shared with TabPagerBinding, so both layouts find their pager
      // by the same id.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The FrameLayout cast is tried only after the pager is found.
      return new PagerBinding((FrameLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
