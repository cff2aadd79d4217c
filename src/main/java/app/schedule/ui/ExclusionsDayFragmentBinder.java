/*
 * Injects dependencies into an ExclusionsDayFragment by direct field assignment:
 * setScheduleProvider fills toolbarManager with a ToolbarBinder and setCallback fills
 * dialogManager, and neither checks for null.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.ExclusionsDayFragment;

import app.dialog.DialogManager;
import app.toolbar.ToolbarBinder;

public abstract class ExclusionsDayFragmentBinder {
   public static void setScheduleProvider(ExclusionsDayFragment fragment, ToolbarBinder scheduleProvider) {
      fragment.toolbarManager = scheduleProvider;
   }

   public static void setCallback(ExclusionsDayFragment fragment, DialogManager callback) {
      fragment.dialogManager = callback;
   }
}
