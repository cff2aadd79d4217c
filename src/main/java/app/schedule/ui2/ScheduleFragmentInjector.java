/*
 * Static setters that store a DialogManager and a ToolbarBinder into a ScheduleFragment's
 * dialogManager and toolbarManager fields, letting injection code fill them from outside.
 */
package app.schedule.ui2;

import com.elnerel.mission.ui.lawn.schedule.ScheduleFragment;

import app.dialog.DialogManager;

import app.toolbar.ToolbarBinder;

public abstract class ScheduleFragmentInjector {
    public static void setDialogManager(ScheduleFragment scheduleFragment, DialogManager dialogManager) {
        scheduleFragment.dialogManager = dialogManager;
    }

    public static void setToolbarManager(ScheduleFragment scheduleFragment, ToolbarBinder toolbarBinder) {
        scheduleFragment.toolbarManager = toolbarBinder;
    }
}
