/*
 * Stores a toolbar binder directly in a learn-more fragment's field, with no null check.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.LearnMoreFragment;

import app.toolbar.ToolbarBinder;

public abstract class LearnMoreFragmentBinder {
  public static void setToolbarManager(LearnMoreFragment fragment, ToolbarBinder toolbarManager) {
    fragment.toolbarManager = toolbarManager;
  }
}
