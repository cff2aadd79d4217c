/*
 * Wraps an already inflated ConstraintLayout screen with a header LinearLayout, a TabLayout and a
 * ViewPager2. bind checks them in that order and stores them. The binding does not connect the
 * tabs to the pager, so any linking is left to the caller.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabs;

  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout header,
      @NonNull TabLayout tabs, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.header = header;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.tabHeader;
      // The header must be a LinearLayout, and it is checked first, so it is the id reported when
      // it is missing along with later views.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.tabLayout;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ResourceIds.viewPager;
      // Uses the same viewPager id as PagerBinding.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // All three children have distinct types, so a wrongly ordered argument here would fail to
      // compile.
      return new TabPagerBinding((ConstraintLayout) rootView, header, tabs, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
