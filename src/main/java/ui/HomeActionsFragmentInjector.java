/*
 * Static helpers that assign a dialog manager and a unit preference store into HomeActionsFragment
 * fields; each call sets one field, so order does not matter.
 */
package ui;

import app.device.UnitPreferenceStore;

import com.elnerel.mission.ui.mower.HomeActionsFragment;

import app.dialog.DialogManager;

public abstract class HomeActionsFragmentInjector {

	public static void injectFirst(HomeActionsFragment instance,
        DialogManager dialogManager
    ) {
		instance.dialogManager = dialogManager;
	}

	public static void injectSecond(HomeActionsFragment instance,
        UnitPreferenceStore preferenceStore
    ) {
		instance.preferences = preferenceStore;
	}

}
