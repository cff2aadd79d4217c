/*
 * Static setters that store a DialogManager and a ToolbarBinder into a ScheduleDayFragment's
 * dialogManager and toolbarManager fields, letting injection code fill them from outside.
 */
package app.schedule.ui2;

import com.elnerel.mission.ui.lawn.schedule.ScheduleDayFragment;

import app.dialog.DialogManager;

import app.toolbar.ToolbarBinder;

public abstract class ScheduleDayFragmentInjector {
    public static void setDialogManager(ScheduleDayFragment scheduleDayFragment, DialogManager dialogManager) {
        scheduleDayFragment.dialogManager = dialogManager;
    }

    public static void setToolbarManager(ScheduleDayFragment scheduleDayFragment, ToolbarBinder toolbarBinder) {
        scheduleDayFragment.toolbarManager = toolbarBinder;
    }
}
