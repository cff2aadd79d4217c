/*
 * Writes a toolbar binder straight into a digital-fence info fragment's field, replacing any
 * earlier value.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.DigitalFenceInfoFragment;

import app.toolbar.ToolbarBinder;

public abstract class DigitalFenceInfoFragmentBinder {
  public static void setToolbarManager(DigitalFenceInfoFragment fragment, ToolbarBinder toolbarManager) {
    fragment.toolbarManager = toolbarManager;
  }
}
