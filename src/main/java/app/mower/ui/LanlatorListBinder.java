package app.mower.ui;

import com.elnerel.mission.ui.mower.list.LanlatorListFragment;

/**
 * Hands a LanlatorListFragment to whatever implements this binding.
 */
public interface LanlatorListBinder {
    void bindFragment(LanlatorListFragment fragment);
}
