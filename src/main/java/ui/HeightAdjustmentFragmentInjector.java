/*
 * Static helpers that assign a unit preference store and a toolbar binder into
 * HeightAdjustmentFragment fields; each call sets one field, and they may run in any order.
 */
package ui;

import app.device.UnitPreferenceStore;

import com.elnerel.mission.ui.mower.HeightAdjustmentFragment;

import app.toolbar.ToolbarBinder;

public abstract class HeightAdjustmentFragmentInjector {

	public static void injectFirst(HeightAdjustmentFragment instance,
        UnitPreferenceStore preferenceStore
    ) {
		instance.preferences = preferenceStore;
	}

	public static void injectSecond(HeightAdjustmentFragment instance,
        ToolbarBinder toolbarBinder
    ) {
		instance.toolbarManager = toolbarBinder;
	}

}
