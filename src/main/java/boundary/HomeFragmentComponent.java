package boundary;

import com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryHomeFragment;

/**
 * Sets the fields of the GPS boundary's home screen.
 */
public interface HomeFragmentComponent {
    void inject(FootballGpsBoundaryHomeFragment fragment);
}
