/*
 * Lists the allowed schedule spacings as minute counts read through getMinutes: THRICE_A_DAY is
 * 480, a third of the 1440 minutes in a day, and ONCE_A_WEEK is 10080, seven times 1440.
 */
package app.mower2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScheduleInterval {
    THRICE_A_DAY(480),
    TWICE_A_DAY(720),
    ONCE_A_DAY(1440),
    EVERY_TWO_DAYS(2880),
    EVERY_THREE_DAYS(4320),
    ONCE_A_WEEK(10080);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int minutes;

    ScheduleInterval(int minutes) {
        this.minutes = minutes;
    }

    public static EnumEntries<ScheduleInterval> getEntries() {
        return ENTRIES;
    }

    public final int getMinutes() {
        return this.minutes;
    }
}
