/*
 * Stores the given ToolbarBinder in the fragment's toolbarBinder field, replacing any earlier one.
 */
package app.mower.ui;

import com.elnerel.mission.ui.mower.list.LanlatorListFragment;

import app.toolbar.ToolbarBinder;

public abstract class LanlatorListBindings {

    public static void assignBinding(final LanlatorListFragment fragment, ToolbarBinder binding) {
        fragment.toolbarBinder = binding;
    }
}
