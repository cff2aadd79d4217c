/*
 * Static setters for a MowerNameFragment. setNavigator writes the dialogManager field and
 * setPresenter writes the toolbarManager field, directly and without null checks.
 */
package pairing;

import com.elnerel.mission.ui.pairing.MowerNameFragment;

import app.dialog.DialogManager;

import app.toolbar.ToolbarBinder;

public abstract class MowerNameFragmentBindingsKt {
    public static void setNavigator(MowerNameFragment $this, DialogManager dialogManager) {
        $this.dialogManager = dialogManager;
    }

    public static void setPresenter(MowerNameFragment $this, ToolbarBinder toolbarBinder) {
        $this.toolbarManager = toolbarBinder;
    }
}
