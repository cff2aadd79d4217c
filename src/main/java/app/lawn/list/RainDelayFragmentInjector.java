/*
 * One-method contract that receives a RainDelayFragment to inject into.
 */
package app.lawn.list;

import com.elnerel.mission.ui.lawn.RainDelayFragment;

public interface RainDelayFragmentInjector {
    void inject(RainDelayFragment rainDelayFragment);
}
