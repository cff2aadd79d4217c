package app.lawnsize;

import com.elnerel.mission.ui.lawn.size.LawnSizeFragment;

/**
 * Has a single method that receives the LawnSizeFragment instance to be populated.
 */
public interface LawnSizeFragmentBinder {
    void bind(LawnSizeFragment fragment);
}
