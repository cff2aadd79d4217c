package pairing;

import com.elnerel.mission.ui.pairing.WifiFragment;

/**
 * Single-method contract that receives a WifiFragment to inject into.
 */
public interface WifiFragmentInjector {
    void inject(WifiFragment fragment);
}
