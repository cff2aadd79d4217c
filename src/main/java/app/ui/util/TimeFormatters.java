/*
 * Bundles three formatting functions for a time display: hours and minutes taken from a Duration,
 * and an AM/PM label taken from an index. The shared DEFAULT instance, reached through
 * Companion.getDefault, zero-pads whole hours and the minutes left after whole hours and labels
 * index 0 as AM; callers may pass their own functions instead. equals and hashCode compare the
 * three function objects, so two instances built from separate lambdas are unequal even when they
 * format alike.
 */
package app.ui.util;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.time.Duration;

public final class TimeFormatters {

    public static final Companion Companion = new Companion(null);

    /**
     * The wrappers cast the untyped argument, so anything other than a Duration, or an Integer for
     * meridian, throws ClassCastException, and a null meridian index fails on unboxing.
     */
    private static final TimeFormatters DEFAULT = new TimeFormatters(
            given -> formatHours((Duration) given),
            given -> formatMinutes((Duration) given),
            given -> meridianLabel((Integer) given));

    private final Function1 hours;

    private final Function1 minutes;

    private final Function1 meridian;

    public TimeFormatters(Function1 hours, Function1 minutes, Function1 meridian) {

        Intrinsics.checkNotNullParameter(hours, "hours");

        Intrinsics.checkNotNullParameter(minutes, "minutes");

        Intrinsics.checkNotNullParameter(meridian, "meridian");

        this.hours = hours;

        this.minutes = minutes;

        this.meridian = meridian;
    }

    private static final String formatHours(Duration duration) {

        // toHours counts every whole hour, not hours within a day: 26h15m gives "26" and 90
        // minutes gives "01". Formatting uses the default locale.
        return String.format("%02d", duration.toHours());
    }

    private static final String formatMinutes(Duration duration) {

        // Only the minutes left after whole hours: 90 minutes gives "30". A negative duration
        // keeps its sign through %, so minus 90 minutes gives "-30".
        return String.format("%02d", duration.toMinutes() % 60);
    }

    private static final String meridianLabel(int index) {

        // Only 0 maps to AM; 1 or any other value gives PM.
        return index == 0 ? "AM" : "PM";
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {

            return true;
        }

        if (!(other instanceof TimeFormatters)) {

            return false;
        }

        TimeFormatters timeFormatters = (TimeFormatters) other;

        return Intrinsics.areEqual(this.hours, timeFormatters.hours) && Intrinsics.areEqual(this.minutes, timeFormatters.minutes) && Intrinsics.areEqual(this.meridian, timeFormatters.meridian);
    }

    public final Function1 getHours() {

        return this.hours;
    }

    @Override
    public int hashCode() {

        // Combines the three hash codes with the factor 31, consistent with equals comparing the
        // same three fields.
        return (((this.hours.hashCode() * 31) + this.minutes.hashCode()) * 31) + this.meridian.hashCode();
    }

    public final Function1 getMeridian() {

        return this.meridian;
    }

    public final Function1 getMinutes() {

        return this.minutes;
    }

    @Override
    public String toString() {

        Function1 hours = this.hours;

        Function1 minutes = this.minutes;

        Function1 meridian = this.meridian;

        return "Formatters(hours=" + hours + ", minutes=" + minutes + ", meridian=" + meridian + ")";
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {

            this();
        }

        private Companion() {
        }

        /**
         * Every call returns the same shared instance rather than a new one.
         */
        public final TimeFormatters getDefault() {

            return TimeFormatters.DEFAULT;
        }
    }
}
