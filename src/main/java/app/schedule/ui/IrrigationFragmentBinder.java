/*
 * Injects a ToolbarBinder into an IrrigationFragment by assigning its toolbarManager field
 * directly, without null checks.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.IrrigationFragment;

import app.toolbar.ToolbarBinder;

public abstract class IrrigationFragmentBinder {
   public static void setScheduleProvider(IrrigationFragment fragment, ToolbarBinder scheduleProvider) {
      fragment.toolbarManager = scheduleProvider;
   }
}
