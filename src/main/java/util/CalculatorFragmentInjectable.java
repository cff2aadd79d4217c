package util;

import com.elnerel.mission.ui.lawn.size.calculator.CalculatorFragment;

/**
 * Has a single method that receives the CalculatorFragment instance to be populated.
 */
public interface CalculatorFragmentInjectable {
    void inject(CalculatorFragment fragment);
}
