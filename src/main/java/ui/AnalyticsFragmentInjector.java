/*
 * Static helpers that each assign one dependency straight into a field of an AnalyticsFragment;
 * the two calls touch different fields, so their order does not matter.
 */
package ui;

import app.device.UnitPreferenceStore;

import com.elnerel.mission.ui.mower.AnalyticsFragment;

import app.dialog.DialogManager;

public abstract class AnalyticsFragmentInjector {

	public static void injectFirst(AnalyticsFragment instance,
        DialogManager dialogManager
    ) {
		instance.dialogManager = dialogManager;
	}

	public static void injectSecond(AnalyticsFragment instance,
        UnitPreferenceStore preferenceStore
    ) {
		instance.unitPreferenceStore = preferenceStore;
	}

}
