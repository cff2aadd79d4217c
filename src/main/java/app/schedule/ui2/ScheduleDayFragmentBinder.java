/*
 * Declares one injection method that receives a ScheduleDayFragment.
 */
package app.schedule.ui2;

import com.elnerel.mission.ui.lawn.schedule.ScheduleDayFragment;

public interface ScheduleDayFragmentBinder {
    void bind(ScheduleDayFragment scheduleDayFragment);
}
