package pairing;

import com.elnerel.mission.ui.pairing.MowerNameFragment;

/**
 * Single-method contract that receives a MowerNameFragment to inject into.
 */
public interface MowerNameFragmentInjector {
    void inject(MowerNameFragment fragment);
}
