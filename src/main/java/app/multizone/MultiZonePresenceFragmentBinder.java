package app.multizone;

import com.elnerel.mission.ui.lawn.multizone.MultiZonePresenceFragment;

/**
 * The injector of the multi-zone zone count step (presence): sets the MultiZonePresenceFragment instance's fields.
 */
public interface MultiZonePresenceFragmentBinder {
    void bind(MultiZonePresenceFragment fragment);
}
