package pairing;

import com.elnerel.mission.ui.pairing.BlePairingFragment;

/**
 * Single-method contract that receives a BlePairingFragment to inject into.
 */
public interface BlePairingFragmentInjector {
    void inject(BlePairingFragment fragment);
}
