/*
 * Injects dependencies into an ExclusionsFragment by direct field assignment: a ToolbarBinder goes
 * into toolbarManager and a DialogManager goes into the field named appNavigator.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.ExclusionsFragment;

import app.dialog.DialogManager;
import app.toolbar.ToolbarBinder;

public abstract class ExclusionsFragmentBinder {
   public static void setScheduleProvider(ExclusionsFragment fragment, ToolbarBinder scheduleProvider) {
      fragment.toolbarManager = scheduleProvider;
   }

   public static void setCallback(ExclusionsFragment fragment, DialogManager callback) {
      fragment.appNavigator = callback;
   }
}
