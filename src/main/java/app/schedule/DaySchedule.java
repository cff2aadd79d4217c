/*
 * Read-only view of a schedule's count, display, priority, bindings and timetable.
 */
package app.schedule;

import app.autolock.AutoLock;

public interface DaySchedule {
   Integer getCount();

   AutoLock getDisplay();

   int getPriority();

   ScheduleBindings getBindings();

   Timetable getTimetable();
}
