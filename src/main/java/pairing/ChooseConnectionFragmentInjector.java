package pairing;

import com.elnerel.mission.ui.pairing.ChooseConnectionFragment;

/**
 * Single-method contract that receives a ChooseConnectionFragment to inject into.
 */
public interface ChooseConnectionFragmentInjector {
    void inject(ChooseConnectionFragment fragment);
}
