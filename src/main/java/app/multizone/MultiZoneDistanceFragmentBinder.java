package app.multizone;

import com.elnerel.mission.ui.lawn.multizone.MultiZoneDistanceFragment;

/**
 * The injector of the multi-zone zone distances step: sets the MultiZoneDistanceFragment instance's fields.
 */
public interface MultiZoneDistanceFragmentBinder {
    void bind(MultiZoneDistanceFragment fragment);
}
