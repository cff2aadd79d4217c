/*
 * Assigns a toolbar binder to a cellular-map fragment's field; there is no check, so a null is
 * stored as given.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.CellularMapFragment;

import app.toolbar.ToolbarBinder;

public abstract class CellularMapFragmentBinder {
  public static void setToolbarManager(CellularMapFragment fragment, ToolbarBinder toolbarManager) {
    fragment.toolbarManager = toolbarManager;
  }
}
