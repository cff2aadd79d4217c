package boundary;

import com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryFragment;

/**
 * Sets the fields of the GPS boundary flow's first screen.
 */
public interface BoundaryFragmentComponent {
    void inject(FootballGpsBoundaryFragment fragment);
}
