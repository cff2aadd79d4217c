/*
 * Assigns a toolbar binder to a radio-link info fragment's field, overwriting any earlier value.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.RadioLinkInfoFragment;

import app.toolbar.ToolbarBinder;

public abstract class RadioLinkInfoFragmentBinder {
  public static void setToolbarManager(RadioLinkInfoFragment fragment, ToolbarBinder toolbarManager) {
    fragment.toolbarManager = toolbarManager;
  }
}
