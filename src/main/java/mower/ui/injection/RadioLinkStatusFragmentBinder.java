/*
 * Writes a toolbar binder straight into a radio-link status fragment's field, replacing any value
 * already set.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.RadioLinkStatusFragment;

import app.toolbar.ToolbarBinder;

public abstract class RadioLinkStatusFragmentBinder {
  public static void setToolbarManager(RadioLinkStatusFragment fragment, ToolbarBinder toolbarManager) {
    fragment.toolbarManager = toolbarManager;
  }
}
