/*
 * Declares one operation that supplies dependencies to a given NutritionFragment.
 */
package app.schedule.ui;

import com.elnerel.mission.ui.lawn.autoschedule.NutritionFragment;

public interface NutritionFragmentInjector {
   void injectInto(NutritionFragment fragment);
}
