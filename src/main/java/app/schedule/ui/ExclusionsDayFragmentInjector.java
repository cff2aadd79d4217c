/*
 * Declares one operation that supplies dependencies to a given ExclusionsDayFragment.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.ExclusionsDayFragment;

public interface ExclusionsDayFragmentInjector {
   void injectInto(ExclusionsDayFragment fragment);
}
