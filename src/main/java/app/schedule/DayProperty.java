/*
 * Singleton property reference that reads a Timetable.Slot's day; SlotListKt.sortedSlots uses it
 * as the first sort key.
 */
package app.schedule;

import kotlin.jvm.internal.PropertyReference1Impl;

final class DayProperty extends PropertyReference1Impl {
   public static final DayProperty INSTANCE = new DayProperty();

   DayProperty() {
      super(Timetable.Slot.class, "day", "getDay()Lcom/positecgroup/weed/utils/Days;", 0);
   }

   @Override
   public Object get(Object receiver) {
      return ((Timetable.Slot)receiver).getDay();
   }
}
