package boundary;

import com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryPrepareFragment;

/**
 * Sets the fields of the GPS boundary's corner choice.
 */
public interface PrepareFragmentComponent {
    void inject(FootballGpsBoundaryPrepareFragment fragment);
}
