/*
 * Declares a single inject hook that receives a HomeFragment instance.
 */
package ui;

import com.elnerel.mission.ui.mower.HomeFragment;

public interface HomeFragmentInjectable {
    public void inject(HomeFragment instance);
}
