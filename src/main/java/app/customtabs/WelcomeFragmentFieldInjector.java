/*
 * Static setters that write a CustomTabsHelper and a ToolbarBinder straight into a
 * WelcomeFragment's public fields, with no null checks.
 */
package app.customtabs;

import com.elnerel.mission.ui.auth.WelcomeFragment;

import app.toolbar.ToolbarBinder;

/**
 * Field injector for WelcomeFragment.
 */
public abstract class WelcomeFragmentFieldInjector {

	public static void injectCustomTabsManager(WelcomeFragment fragment, CustomTabsHelper customTabsManager) {
		fragment.customTabsManager = customTabsManager;
	}


	public static void injectToolbarManager(WelcomeFragment fragment, ToolbarBinder toolbarManager) {
		fragment.toolbarManager = toolbarManager;
	}

}
