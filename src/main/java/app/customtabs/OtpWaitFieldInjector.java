/*
 * Static setters that write a CustomTabsHelper and a ToolbarBinder straight into an
 * OtpWaitFragment's public fields, without null checks.
 */
package app.customtabs;

import com.elnerel.mission.ui.auth.OtpWaitFragment;

import app.toolbar.ToolbarBinder;

/**
 * Field injector for OtpWaitFragment.
 */
public abstract class OtpWaitFieldInjector {

	public static void injectCustomTabsManager(OtpWaitFragment fragment, CustomTabsHelper customTabsManager) {
		fragment.customTabsManager = customTabsManager;
	}


	public static void injectToolbarManager(OtpWaitFragment fragment, ToolbarBinder toolbarManager) {
		fragment.toolbarManager = toolbarManager;
	}

}
