/*
 * Wraps a layout whose root is a SwipeRefreshLayout, holding a TabLayout and a ViewPager2, in one
 * object. The root itself also serves as tabsSwipeRefresh, so bind looks up only two ids and
 * throws with the resource name of whichever is missing first.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.R;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding implements ViewBinding {
	@NonNull
	private final SwipeRefreshLayout rootView;

	@NonNull
	public final TabLayout tabs;

	@NonNull
	public final ViewPager2 tabsPager;

	@NonNull
	public final SwipeRefreshLayout tabsSwipeRefresh;

	private TabsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TabLayout tabs,
			@NonNull ViewPager2 tabsPager, @NonNull SwipeRefreshLayout tabsSwipeRefresh) {
		this.rootView = rootView;
		this.tabs = tabs;
		this.tabsPager = tabsPager;
		this.tabsSwipeRefresh = tabsSwipeRefresh;
	}

	@Override
	@NonNull
	public SwipeRefreshLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static TabsBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.tabs;
			TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
			if (tabs == null) {
				break missingId;
			}

			id = R.id.tabs_pager;
			ViewPager2 tabsPager = ViewBindings.findChildViewById(rootView, id);
			if (tabsPager == null) {
				break missingId;
			}

			// findChildViewById searches only below the root, so the refresh layout, being the
			// root, is taken by cast rather than by id. The cast comes after both lookups, so a
			// root of another class with both children present throws ClassCastException here.
			SwipeRefreshLayout tabsSwipeRefresh = (SwipeRefreshLayout) rootView;

			// rootView and tabsSwipeRefresh receive the same object.
			return new TabsBinding((SwipeRefreshLayout) rootView, tabs, tabsPager, tabsSwipeRefresh);
		}
		// Only tabs or tabs_pager can be named here, because no break follows the root cast.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
