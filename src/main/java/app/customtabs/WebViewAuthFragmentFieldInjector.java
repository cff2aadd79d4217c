/*
 * A single static setter that writes a ToolbarBinder directly into a WebViewAuthFragment's public
 * field, replacing any earlier value.
 */
package app.customtabs;

import com.elnerel.mission.ui.auth.WebViewAuthFragment;

import app.toolbar.ToolbarBinder;

/**
 * Field injector for WebViewAuthFragment.
 */
public abstract class WebViewAuthFragmentFieldInjector {

	public static void injectToolbarManager(WebViewAuthFragment fragment, ToolbarBinder toolbarManager) {
		fragment.toolbarManager = toolbarManager;
	}

}
