package app.multizone;

import com.elnerel.mission.ui.lawn.multizone.MultiZoneFragment;

/**
 * The injector of the multi-zone start screen: sets the MultiZoneFragment instance's fields.
 */
public interface MowerState {
    void bind(MultiZoneFragment fragment);
}
