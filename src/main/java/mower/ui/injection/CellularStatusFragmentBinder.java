/*
 * Stores a toolbar binder directly in a cellular-status fragment's field, overwriting any value
 * already there.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.CellularStatusFragment;

import app.toolbar.ToolbarBinder;

public abstract class CellularStatusFragmentBinder {
  public static void setToolbarManager(CellularStatusFragment fragment, ToolbarBinder toolbarManager) {
    fragment.toolbarManager = toolbarManager;
  }
}
