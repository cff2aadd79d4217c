/*
 * Static setters that place a dialog manager and a toolbar binder into a cellular-info fragment's
 * fields; the fragment is in another package, so those fields must be public.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.CellularInfoFragment;

import app.dialog.DialogManager;

import app.toolbar.ToolbarBinder;

public abstract class CellularInfoFragmentBinder {
  public static void setDialogManager(CellularInfoFragment fragment, DialogManager dialogManager) {
    fragment.dialogManager = dialogManager;
  }

  public static void setToolbarManager(CellularInfoFragment fragment, ToolbarBinder toolbarManager) {
    fragment.toolbarManager = toolbarManager;
  }
}
