package app.multizone;

import com.elnerel.mission.ui.lawn.multizone.MultiZonePercentFragment;

/**
 * The injector of the multi-zone zone shares step: sets the MultiZonePercentFragment instance's fields.
 */
public interface MultiZonePercentFragmentBinder {
    void bind(MultiZonePercentFragment fragment);
}
