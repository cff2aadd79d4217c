/*
 * Declares one operation that supplies dependencies to a given ExclusionsFragment.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.ExclusionsFragment;

public interface ExclusionsFragmentInjector {
   void injectInto(ExclusionsFragment fragment);
}
