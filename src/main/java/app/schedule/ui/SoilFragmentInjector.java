/*
 * Declares one operation that supplies dependencies to a given SoilFragment.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.SoilFragment;

public interface SoilFragmentInjector {
   void injectInto(SoilFragment fragment);
}
