/*
 * Static setters that write straight into a WifiPairingFragment's fields. setNavigator sets
 * dialogManager, setDialogs stores an IccidChecker in connectivityChecker, and setPresenter sets
 * toolbarManager; none of them checks for null.
 */
package pairing;

import com.elnerel.mission.ui.pairing.WifiPairingFragment;

import app.dialog.DialogManager;

import app.checks.IccidChecker;

import app.toolbar.ToolbarBinder;

public abstract class WifiPairingFragmentBindingsKt {
    public static void setNavigator(WifiPairingFragment $this, DialogManager dialogManager) {
        $this.dialogManager = dialogManager;
    }

    public static void setDialogs(WifiPairingFragment $this, IccidChecker iccidChecker) {
        $this.connectivityChecker = iccidChecker;
    }

    public static void setPresenter(WifiPairingFragment $this, ToolbarBinder toolbarBinder) {
        $this.toolbarManager = toolbarBinder;
    }
}
