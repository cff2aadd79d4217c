/*
 * Injects a ToolbarBinder into a SoilFragment by assigning its toolbarManager field directly,
 * without null checks.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.SoilFragment;

import app.toolbar.ToolbarBinder;

public abstract class SoilFragmentBinder {
   public static void setScheduleProvider(SoilFragment fragment, ToolbarBinder scheduleProvider) {
      fragment.toolbarManager = scheduleProvider;
   }
}
