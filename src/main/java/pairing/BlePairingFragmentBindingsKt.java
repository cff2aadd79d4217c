/*
 * Static setters for a BlePairingFragment. setNavigator writes the fragment's dialogManager field
 * and setPresenter writes its toolbarManager field, directly and without null checks.
 */
package pairing;

import com.elnerel.mission.ui.pairing.BlePairingFragment;

import app.dialog.DialogManager;

import app.toolbar.ToolbarBinder;

public abstract class BlePairingFragmentBindingsKt {
    public static void setNavigator(BlePairingFragment $this, DialogManager navigator) {
        $this.dialogManager = navigator;
    }

    public static void setPresenter(BlePairingFragment $this, ToolbarBinder toolbarBinder) {
        $this.toolbarManager = toolbarBinder;
    }
}
