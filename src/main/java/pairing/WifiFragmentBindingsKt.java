/*
 * Static setters for a WifiFragment. setNavigator writes the given DialogManager into
 * dialogManager, and setPresenter writes the ToolbarBinder into toolbarManager, with no checks.
 */
package pairing;

import com.elnerel.mission.ui.pairing.WifiFragment;

import app.dialog.DialogManager;

import app.toolbar.ToolbarBinder;

public abstract class WifiFragmentBindingsKt {
    public static void setNavigator(WifiFragment $this, DialogManager dialogManager) {
        $this.dialogManager = dialogManager;
    }

    public static void setPresenter(WifiFragment $this, ToolbarBinder toolbarBinder) {
        $this.toolbarManager = toolbarBinder;
    }
}
