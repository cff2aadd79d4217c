package features;

import com.elnerel.mission.ui.football.FootballFragment;

/**
 * Has a single method that receives the FootballFragment instance to be populated.
 */
public interface FootballInjector {
    void injectFootballFragment(FootballFragment footballFragment);
}
