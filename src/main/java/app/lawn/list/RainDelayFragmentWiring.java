/*
 * Static setters that write a DialogManager and a ToolbarBinder straight into fields of
 * RainDelayFragment. Neither checks for null or depends on the other.
 */
package app.lawn.list;

import app.dialog.DialogManager;
import app.toolbar.ToolbarBinder;
import com.elnerel.mission.ui.lawn.RainDelayFragment;

public abstract class RainDelayFragmentWiring {

    public static void setFragmentListener(RainDelayFragment fragment, DialogManager dialogManager) {
        fragment.dialogManager = dialogManager;
    }

    public static void setFragmentHelper(RainDelayFragment fragment, ToolbarBinder toolbarBinder) {
        fragment.toolbarManager = toolbarBinder;
    }
}
