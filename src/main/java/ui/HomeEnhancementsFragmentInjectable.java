/*
 * Declares a single inject hook that receives a HomeEnhancementsFragment instance.
 */
package ui;

import com.elnerel.mission.ui.mower.HomeEnhancementsFragment;

public interface HomeEnhancementsFragmentInjectable {
    public void inject(HomeEnhancementsFragment instance);
}
