/*
 * Static helpers that assign a dialog manager and a toolbar binder into LockFragment fields; the
 * calls are independent and can run in any order.
 */
package ui;

import com.elnerel.mission.ui.mower.LockFragment;

import app.dialog.DialogManager;

import app.toolbar.ToolbarBinder;

public abstract class LockFragmentInjector {

	public static void injectFirst(LockFragment instance,
        DialogManager dialogManager
    ) {
		instance.dialogManager = dialogManager;
	}

	public static void injectSecond(LockFragment instance,
        ToolbarBinder toolbarBinder
    ) {
		instance.toolbarManager = toolbarBinder;
	}

}
