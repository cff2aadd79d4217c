package app.lawnsize;

import com.elnerel.mission.ui.lawn.size.ManualFragment;

/**
 * Has a single method that receives the ManualFragment instance to be populated.
 */
public interface ManualFragmentBinder {
    void bind(ManualFragment fragment);
}
