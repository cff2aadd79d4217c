/*
 * Declares one operation that supplies dependencies to a given GrassFragment.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.GrassFragment;

public interface GrassFragmentInjector {
   void injectInto(GrassFragment fragment);
}
