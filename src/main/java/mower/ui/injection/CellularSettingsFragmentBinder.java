/*
 * Four static setters, each writing one dependency straight into a cellular-settings fragment's
 * field: the dialog manager, the GPS locator, the unit preference store or the toolbar binder.
 * They share no state, so they can run in any order, and each overwrites any earlier value.
 */
package mower.ui.injection;

import app.location.GpsLocator;

import com.elnerel.mission.ui.mower.accessories.CellularSettingsFragment;

import app.device.UnitPreferenceStore;

import app.toolbar.ToolbarBinder;

import app.dialog.DialogManager;

public abstract class CellularSettingsFragmentBinder {
  public static void setDialogManager(CellularSettingsFragment fragment, DialogManager dialogManager) {
    fragment.dialogManager = dialogManager;
  }

  public static void setGps(CellularSettingsFragment fragment, GpsLocator gps) {
    fragment.gps = gps;
  }

  public static void setPreferences(CellularSettingsFragment fragment, UnitPreferenceStore preferences) {
    fragment.preferences = preferences;
  }

  public static void setToolbarManager(CellularSettingsFragment fragment, ToolbarBinder toolbarManager) {
    fragment.toolbarManager = toolbarManager;
  }
}
