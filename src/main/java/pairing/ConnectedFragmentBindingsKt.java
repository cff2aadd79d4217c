/*
 * Assigns the given ToolbarBinder straight to a ConnectedFragment's toolbarManager field.
 */
package pairing;

import com.elnerel.mission.ui.pairing.ConnectedFragment;

import app.toolbar.ToolbarBinder;

public abstract class ConnectedFragmentBindingsKt {
    public static void setPresenter(ConnectedFragment $this, ToolbarBinder toolbarBinder) {
        $this.toolbarManager = toolbarBinder;
    }
}
