package features;

import com.elnerel.mission.ui.football.FootballMultipleStationsFragment;

/**
 * Has a single method that receives the FootballMultipleStationsFragment instance to be populated.
 */
public interface FootballMultipleStationsInjector {
    void injectFootballMultipleStationsFragment(FootballMultipleStationsFragment fragment);
}
