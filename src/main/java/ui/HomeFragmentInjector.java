/*
 * Static helpers that each write one dependency into its HomeFragment field: the dialog manager,
 * the mower notifications or the toolbar binder. The three setters are independent, so any call
 * order gives the same result.
 */
package ui;

import com.elnerel.mission.ui.mower.HomeFragment;

import app.dialog.DialogManager;

import app.toolbar.MowerNotifications;
import app.toolbar.ToolbarBinder;

public abstract class HomeFragmentInjector {

	public static void injectFirst(HomeFragment instance,
        DialogManager dialogManager
    ) {
		instance.dialogManager = dialogManager;
	}

	public static void injectSecond(HomeFragment instance,
        MowerNotifications notifications
    ) {
		instance.mowerNotifications = notifications;
	}

	public static void injectThird(HomeFragment instance,
        ToolbarBinder toolbarBinder
    ) {
		instance.toolbarBinder = toolbarBinder;
	}

}
