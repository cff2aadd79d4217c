package pairing;

import com.elnerel.mission.ui.pairing.ChooseConnectionFragment;

import app.dialog.DialogManager;

import app.toolbar.ToolbarBinder;

/**
 * Static setters for a ChooseConnectionFragment. setNavigator assigns the given DialogManager to
 * dialogManager, and setPresenter assigns the ToolbarBinder to toolbarManager, with no null
 * checks.
 */
public abstract class ChooseConnectionFragmentBindingsKt {
    public static void setNavigator(ChooseConnectionFragment $this, DialogManager dialogManager) {
        $this.dialogManager = dialogManager;
    }

    public static void setPresenter(ChooseConnectionFragment $this, ToolbarBinder toolbarBinder) {
        $this.toolbarManager = toolbarBinder;
    }
}
