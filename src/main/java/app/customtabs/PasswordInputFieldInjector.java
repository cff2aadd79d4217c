/*
 * Static setters that write a CustomTabsHelper and a ToolbarBinder straight into a
 * PasswordInputFragment's public fields, replacing any earlier value.
 */
package app.customtabs;

import com.elnerel.mission.ui.auth.PasswordInputFragment;

import app.toolbar.ToolbarBinder;

/**
 * Field injector for PasswordInputFragment.
 */
public abstract class PasswordInputFieldInjector {

	public static void injectCustomTabsManager(PasswordInputFragment fragment, CustomTabsHelper customTabsManager) {
		fragment.customTabsManager = customTabsManager;
	}


	public static void injectToolbarManager(PasswordInputFragment fragment, ToolbarBinder toolbarManager) {
		fragment.toolbarManager = toolbarManager;
	}

}
