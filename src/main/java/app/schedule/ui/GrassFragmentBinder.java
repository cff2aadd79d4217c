/*
 * Injects a ToolbarBinder into a GrassFragment by assigning its toolbarManager field directly,
 * without null checks.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.GrassFragment;

import app.toolbar.ToolbarBinder;

public abstract class GrassFragmentBinder {
   public static void setScheduleProvider(GrassFragment fragment, ToolbarBinder scheduleProvider) {
      fragment.toolbarManager = scheduleProvider;
   }
}
