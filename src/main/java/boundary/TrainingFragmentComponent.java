package boundary;

import com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryTrainingFragment;

/**
 * Sets the fields of the GPS boundary's corner training.
 */
public interface TrainingFragmentComponent {
    void inject(FootballGpsBoundaryTrainingFragment fragment);
}
