/*
 * Static setters that each write one dependency straight into a field of MyLawnFragment: a
 * DialogManager, a UnitPreferenceStore or a ToolbarBinder. No setter checks for null or depends on
 * another, so they can be called in any order, and a repeated call keeps the last value.
 */
package app.lawn.list;

import app.device.UnitPreferenceStore;
import app.dialog.DialogManager;
import app.toolbar.ToolbarBinder;
import com.elnerel.mission.ui.lawn.MyLawnFragment;

public abstract class LawnFragmentWiring {

    public static void setFragmentListener(MyLawnFragment fragment, DialogManager dialogManager) {
        fragment.dialogManager = dialogManager;
    }

    public static void setFragmentPresenter(MyLawnFragment fragment, UnitPreferenceStore preferences) {
        fragment.preferences = preferences;
    }

    public static void setFragmentHelper(MyLawnFragment fragment, ToolbarBinder toolbarBinder) {
        fragment.toolbarManager = toolbarBinder;
    }
}
