/*
 * Two static setters that assign a dialog manager and a toolbar binder to a digital-fence status
 * fragment's fields; they share no state, so call order does not matter.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.DigitalFenceStatusFragment;

import app.dialog.DialogManager;

import app.toolbar.ToolbarBinder;

public abstract class DigitalFenceStatusFragmentBinder {
  public static void setDialogManager(DigitalFenceStatusFragment fragment, DialogManager dialogManager) {
    fragment.dialogManager = dialogManager;
  }

  public static void setToolbarManager(DigitalFenceStatusFragment fragment, ToolbarBinder toolbarManager) {
    fragment.toolbarManager = toolbarManager;
  }
}
