/*
 * Singleton property reference that returns a Timetable.Slot's duration, the final tie-breaker
 * when SlotListKt sorts slots.
 */
package app.schedule;

import kotlin.jvm.internal.PropertyReference1Impl;

final class DurationProperty extends PropertyReference1Impl {
   public static final DurationProperty INSTANCE = new DurationProperty();

   DurationProperty() {
      super(Timetable.Slot.class, "duration", "getDuration()Ljava/time/Duration;", 0);
   }

   @Override
   public Object get(Object receiver) {
      return ((Timetable.Slot)receiver).getDuration();
   }
}
