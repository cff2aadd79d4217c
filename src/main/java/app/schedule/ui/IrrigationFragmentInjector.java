/*
 * Declares one operation that supplies dependencies to a given IrrigationFragment.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.IrrigationFragment;

public interface IrrigationFragmentInjector {
   void injectInto(IrrigationFragment fragment);
}
