package app.multizone;

import com.elnerel.mission.ui.lawn.multizone.MultiZoneMarkFragment;

/**
 * The injector of the multi-zone zone marking step: sets the MultiZoneMarkFragment instance's fields.
 */
public interface MultiZoneMarkFragmentBinder {
    void bind(MultiZoneMarkFragment fragment);
}
