/*
 * Declares a single inject hook that receives a HomeActionsFragment instance.
 */
package ui;

import com.elnerel.mission.ui.mower.HomeActionsFragment;

public interface HomeActionsFragmentInjectable {
    public void inject(HomeActionsFragment instance);
}
