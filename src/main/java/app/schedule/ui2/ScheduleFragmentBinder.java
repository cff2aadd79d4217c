/*
 * Declares one injection method that receives a ScheduleFragment.
 */
package app.schedule.ui2;

import com.elnerel.mission.ui.lawn.schedule.ScheduleFragment;

public interface ScheduleFragmentBinder {
    void bind(ScheduleFragment scheduleFragment);
}
