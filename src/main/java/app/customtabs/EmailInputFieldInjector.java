/*
 * Static setters that store collaborators into an EmailInputFragment; each writes the argument
 * straight into the fragment's field, so those fields must be public.
 */
package app.customtabs;

import com.elnerel.mission.ui.auth.EmailInputFragment;

import app.dialog.DialogManager;

import app.toolbar.ToolbarBinder;

/**
 * Field injector for EmailInputFragment.
 */
public abstract class EmailInputFieldInjector {

	public static void injectCustomTabsManager(EmailInputFragment fragment, CustomTabsHelper customTabsManager) {
		// There is no null check, and a second call simply overwrites the earlier value.
		fragment.customTabsManager = customTabsManager;
	}


	public static void injectDialogManager(EmailInputFragment fragment, DialogManager dialogManager) {
		fragment.dialogManager = dialogManager;
	}


	public static void injectToolbarManager(EmailInputFragment fragment, ToolbarBinder toolbarManager) {
		fragment.toolbarManager = toolbarManager;
	}

}
