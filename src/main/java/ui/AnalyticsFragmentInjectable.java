/*
 * Declares a single inject hook that receives an AnalyticsFragment instance.
 */
package ui;

import com.elnerel.mission.ui.mower.AnalyticsFragment;

public interface AnalyticsFragmentInjectable {
    public void inject(AnalyticsFragment instance);
}
