package features;

import com.elnerel.mission.ui.football.docking.FootballFastDockingAcquireFragment;
import com.elnerel.mission.ui.football.docking.FootballFastDockingOverviewFragment;

/**
 * Sets the fields of the quick return (fast docking) screens.
 */
public interface FastDockingInjector {
    void injectFootballFastDockingOverviewFragment(FootballFastDockingOverviewFragment fragment);

    void injectFootballFastDockingAcquireFragment(FootballFastDockingAcquireFragment fragment);
}
