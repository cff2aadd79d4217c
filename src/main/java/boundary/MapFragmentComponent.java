package boundary;

import com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryMapFragment;

/**
 * Sets the fields of the GPS boundary's map.
 */
public interface MapFragmentComponent {
    void inject(FootballGpsBoundaryMapFragment fragment);
}
