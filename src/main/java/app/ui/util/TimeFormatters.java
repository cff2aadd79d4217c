package app.ui.util;

import E7.l_2;

import F7.k_2;
import F7.t_2;

import java.time.Duration;

/**
 * Holds three formatting functions. Equality and hash depend only on those three function objects.
 */
public final class TimeFormatters {

    public static final Companion Companion = new Companion(null);

    /**
     * Inputs are cast unchecked: a wrong type throws ClassCastException, and a null Integer throws
     * NullPointerException on unboxing.
     */
    private static final TimeFormatters DEFAULT = new TimeFormatters(
            given -> formatHours((Duration) given),
            given -> formatMinutes((Duration) given),
            given -> meridianLabel((Integer) given));

    private final l_2 hours;

    private final l_2 minutes;

    private final l_2 meridian;

    public TimeFormatters(l_2 hours, l_2 minutes, l_2 meridian) {

        t_2.g(hours, "hours");

        t_2.g(minutes, "minutes");

        t_2.g(meridian, "meridian");

        this.hours = hours;

        this.minutes = minutes;

        this.meridian = meridian;
    }

    private static final String formatHours(Duration duration) {

        // toHours is the total and does not wrap at 24, so 25h 5m gives "25".
        return String.format("%02d", duration.toHours());
    }

    private static final String formatMinutes(Duration duration) {

        // Only the minutes within the hour are kept, so 90 minutes gives "30". Negative durations
        // yield a minus sign.
        return String.format("%02d", duration.toMinutes() % 60);
    }

    private static final String meridianLabel(int index) {

        // Only 0 gives "AM"; every other index gives "PM".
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

        return t_2.b(this.hours, timeFormatters.hours) && t_2.b(this.minutes, timeFormatters.minutes) && t_2.b(this.meridian, timeFormatters.meridian);
    }

    public final l_2 getHours() {

        return this.hours;
    }

    @Override
    public int hashCode() {

        return (((this.hours.hashCode() * 31) + this.minutes.hashCode()) * 31) + this.meridian.hashCode();
    }

    public final l_2 getMeridian() {

        return this.meridian;
    }

    public final l_2 getMinutes() {

        return this.minutes;
    }

    @Override
    public String toString() {

        l_2 hours = this.hours;

        l_2 minutes = this.minutes;

        l_2 meridian = this.meridian;

        return "Formatters(hours=" + hours + ", minutes=" + minutes + ", meridian=" + meridian + ")";
    }

    public static final class Companion {

        public Companion(k_2 defaultConstructorMarker) {

            this();
        }

        private Companion() {
        }

        public final TimeFormatters getDefault() {

            return TimeFormatters.DEFAULT;
        }
    }
}
