/*
 * Injects dependencies into a NutritionFragment by direct field assignment: setScheduleProvider
 * fills toolbarManager with a ToolbarBinder and setCallback fills dialogManager, and neither
 * checks for null.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.NutritionFragment;

import app.dialog.DialogManager;
import app.toolbar.ToolbarBinder;

public abstract class NutritionFragmentBinder {
   public static void setScheduleProvider(NutritionFragment fragment, ToolbarBinder scheduleProvider) {
      fragment.toolbarManager = scheduleProvider;
   }

   public static void setCallback(NutritionFragment fragment, DialogManager callback) {
      fragment.dialogManager = callback;
   }
}
