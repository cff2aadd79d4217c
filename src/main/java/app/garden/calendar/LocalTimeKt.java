package app.garden.calendar;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalTime;

public abstract class LocalTimeKt {
    public static final int minuteOfDay(LocalTime localTime) {
        Intrinsics.checkNotNullParameter(localTime, "<this>");
        // Integer division drops seconds and nanos, so 10:30:59 gives 630.
        return localTime.toSecondOfDay() / 60;
    }

    public static final boolean isMidnight(LocalTime localTime) {
        Intrinsics.checkNotNullParameter(localTime, "<this>");
        // Nanoseconds are not checked.
        return localTime.getHour() == 0 && localTime.getMinute() == 0 && localTime.getSecond() == 0;
    }
}
