package pairing;

import com.elnerel.mission.ui.pairing.WifiPairingFragment;

/**
 * Single-method contract that receives a WifiPairingFragment to inject into.
 */
public interface WifiPairingFragmentInjector {
    void inject(WifiPairingFragment fragment);
}
