/*
 * Singleton property reference that returns a Timetable.Slot's start time, the second sort key in
 * SlotListKt.sortedSlots.
 */
package app.schedule;

import kotlin.jvm.internal.PropertyReference1Impl;

final class StartsAtProperty extends PropertyReference1Impl {
   public static final StartsAtProperty INSTANCE = new StartsAtProperty();

   StartsAtProperty() {
      super(Timetable.Slot.class, "startsAt", "getStartsAt()Ljava/time/LocalTime;", 0);
   }

   @Override
   public Object get(Object receiver) {
      return ((Timetable.Slot)receiver).getStartsAt();
   }
}
