/*
 * Declares a single inject hook that receives a HeightAdjustmentFragment instance.
 */
package ui;

import com.elnerel.mission.ui.mower.HeightAdjustmentFragment;

public interface HeightAdjustmentFragmentInjectable {
    public void inject(HeightAdjustmentFragment instance);
}
