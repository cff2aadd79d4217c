/*
 * Describes a timetable through flags, a version, an optional length, slot limits and a list of
 * Slot values. Slot is an immutable value type, and its equals, hashCode and toString all cover
 * the same six fields. That lets slots serve as map keys and set members and compare field by
 * field.
 */
package app.schedule;

import app.garden.calendar.Weekday;

import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface Timetable {
   boolean isEnabled();

   List<Slot> getSlots();

   SlotLimits getLimits();

   boolean isActive();

   int getVersion();

   Integer getLength();

   /**
    * Day, startsAt and duration throw on null at construction, while borderCut and zones may be
    * null.
    */
   public static final class Slot {
      private final boolean enabled;
      private final Weekday day;
      private final LocalTime startsAt;
      private final Duration duration;
      private final Boolean borderCut;
      /**
       * Stored as a raw List; getZones returns it as List<Integer> without checking its elements.
       */
      private final List zones;

      public Slot(boolean enabled, Weekday day, LocalTime startsAt, Duration duration, Boolean borderCut, List zones) {
         super();
         Intrinsics.checkNotNullParameter(day, "day");
         Intrinsics.checkNotNullParameter(startsAt, "startsAt");
         Intrinsics.checkNotNullParameter(duration, "duration");
         this.enabled = enabled;
         this.day = day;
         this.startsAt = startsAt;
         this.duration = duration;
         this.borderCut = borderCut;
         this.zones = zones;
      }

      public final Boolean getBorderCut() {
         return this.borderCut;
      }

      public final Weekday getDay() {
         return this.day;
      }

      public final Duration getDuration() {
         return this.duration;
      }

      public final boolean isEnabled() {
         return this.enabled;
      }

      public final LocalTime getStartsAt() {
         return this.startsAt;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Timetable.Slot)) {
            return false;
         } else {
            Timetable.Slot slot = (Timetable.Slot)other;
            if (this.enabled != slot.enabled) {
               return false;
            } else if (this.day != slot.day) {
               return false;
            } else if (!Intrinsics.areEqual(this.startsAt, slot.startsAt)) {
               return false;
            } else if (!Intrinsics.areEqual(this.duration, slot.duration)) {
               return false;
            } else if (!Intrinsics.areEqual(this.borderCut, slot.borderCut)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.zones, slot.zones);
            }
         }
      }

      public final List<Integer> getZones() {
         return this.zones;
      }

      /**
       * Only an exact zero counts: Duration.ofSeconds(0) is empty, while a negative duration such
       * as Duration.ofMinutes(-5) is not.
       */
      public final boolean isEmpty() {
         return Intrinsics.areEqual(this.duration, Duration.ZERO);
      }

      @Override
      public int hashCode() {
         // Folds the fields in the same order as equals with multiplier 31, and a null borderCut
         // or zones adds 0, so equal slots get the same hash.
         int result = Boolean.hashCode(this.enabled);
         result = (result * 31 + this.day.hashCode()) * 31 + this.startsAt.hashCode();
         result = (result * 31 + this.duration.hashCode()) * 31;
         Boolean borderCut = this.borderCut;
         int zonesHash = 0;
         result = (result + (borderCut == null ? 0 : borderCut.hashCode())) * 31;
         List zones = this.zones;
         if (zones != null) {
            zonesHash = zones.hashCode();
         }

         return result + zonesHash;
      }

      @Override
      public String toString() {
         boolean enabled = this.enabled;
         Weekday day = this.day;
         LocalTime startsAt = this.startsAt;
         Duration duration = this.duration;
         Boolean borderCut = this.borderCut;
         List zones = this.zones;
         return "Slot(enabled=" + enabled + ", day=" + day + ", startsAt=" + startsAt + ", duration=" + duration + ", borderCut=" + borderCut + ", zones=" + zones + ")";
      }
   }
}
