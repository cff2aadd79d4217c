package util;

import com.elnerel.mission.ui.lawn.size.calculator.PreviewFragment;

/**
 * Has a single method that receives the PreviewFragment instance to be populated.
 */
public interface PreviewFragmentInjectable {
    void inject(PreviewFragment fragment);
}
