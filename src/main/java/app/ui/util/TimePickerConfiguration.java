/*
 * Describes a time picker's window with a start time, an end time, a minute step and an optional
 * Feature naming the calling section. Only the section can be changed after construction. The
 * static getters and the Presets object both return the same two shared instances, so calling
 * setSection on a preset changes it for every caller. equals and hashCode cover all four fields,
 * so changing the section also changes how an instance compares and hashes.
 */
package app.ui.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.time.Duration;
import java.time.LocalTime;

public final class TimePickerConfiguration {
    public static final Presets Companion = new Presets(null);
    /**
     * Runs from midnight to 23:59:59 in 15-minute steps; mask 8 marks the section as defaulted, so
     * it stays null.
     */
    private static final TimePickerConfiguration DEFAULT = new TimePickerConfiguration(
            LocalTime.MIDNIGHT, LocalTime.MIDNIGHT.minusSeconds(1), Duration.ofMinutes(15), null, 8, null);
    /**
     * Ends at noon, which is midnight plus 12 hours, and uses 30-minute steps with no section.
     */
    private static final TimePickerConfiguration TWELVE_HOUR = new TimePickerConfiguration(LocalTime.MIDNIGHT,
            LocalTime.MIDNIGHT.plus(Duration.ofHours(12)), Duration.ofMinutes(30), null);
    private final LocalTime endTime;

    private final LocalTime startTime;
    private final Duration step;
    private Feature fromSection;

    public TimePickerConfiguration(LocalTime startTime, LocalTime endTime, Duration step, Feature section) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        Intrinsics.checkNotNullParameter(step, "step");
        this.startTime = startTime;
        this.endTime = endTime;
        this.step = step;
        this.fromSection = section;
    }

    public TimePickerConfiguration(LocalTime startTime, LocalTime endTime, Duration step, Feature section, int i, DefaultConstructorMarker marker) {
        // Bit 8 of the mask means the section argument was omitted, so null replaces whatever was
        // passed.
        this(startTime, endTime, step, (i & 8) != 0 ? null : section);
    }

    public static TimePickerConfiguration getDefault() {
        return DEFAULT;
    }

    public static TimePickerConfiguration getTwelveHour() {
        return TWELVE_HOUR;
    }

    public final LocalTime getEndTime() {
        return this.endTime;
    }

    public final Feature getSection() {
        return this.fromSection;
    }

    public final LocalTime getStartTime() {
        return this.startTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimePickerConfiguration)) {
            return false;
        }
        TimePickerConfiguration other = (TimePickerConfiguration) obj;
        if (!Intrinsics.areEqual(this.startTime, other.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endTime, other.endTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.step, other.step)) {
            return false;
        }
        // The section is compared by reference, while the other three fields use value equality.
        return this.fromSection == other.fromSection;
    }

    public final Duration getStep() {
        return this.step;
    }

    public final void setSection(Feature feature) {
        this.fromSection = feature;
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with multiplier 31; a null section adds 0, matching equals,
        // which treats two null sections as equal.
        int hash = ((this.startTime.hashCode() * 31 + this.endTime.hashCode()) * 31 + this.step.hashCode()) * 31;
        Feature feature = this.fromSection;
        return hash + (feature == null ? 0 : feature.hashCode());
    }

    @Override
    public String toString() {
        LocalTime localTime = this.startTime;
        LocalTime localTime2 = this.endTime;
        Duration duration = this.step;
        Feature feature = this.fromSection;
        // Prints the section under the label fromWhatSectionIsCalled, not under the getter's name.
        return "TimePickerConfiguration(startTime=" + localTime + ", endTime=" + localTime2 + ", step=" + duration + ", fromWhatSectionIsCalled=" + feature + ")";
    }

    /**
     * Reached through the static Companion field; both getters return the same shared preset
     * instances as the static methods.
     */
    public static final class Presets {
        private Presets() {
        }

        public TimePickerConfiguration getDefault() {
            return TimePickerConfiguration.getDefault();
        }

        public TimePickerConfiguration getTwelveHour() {
            return TimePickerConfiguration.getTwelveHour();
        }

        public Presets(DefaultConstructorMarker marker) {
            this();
        }
    }
}
