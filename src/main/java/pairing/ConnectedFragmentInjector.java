package pairing;

import com.elnerel.mission.ui.pairing.ConnectedFragment;

/**
 * Single-method contract that receives a ConnectedFragment to inject into.
 */
public interface ConnectedFragmentInjector {
    void inject(ConnectedFragment fragment);
}
