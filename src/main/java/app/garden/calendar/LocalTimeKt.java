package app.garden.calendar;

import F7.t_2;

import java.time.LocalTime;

public abstract class LocalTimeKt {
    public static final int minuteOfDay(LocalTime localTime) {
        t_2.g(localTime, "<this>");
        // Integer division drops seconds and nanos, so 10:30:59 gives 630.
        return localTime.toSecondOfDay() / 60;
    }

    public static final boolean isMidnight(LocalTime localTime) {
        t_2.g(localTime, "<this>");
        // Nanoseconds are not checked.
        return localTime.getHour() == 0 && localTime.getMinute() == 0 && localTime.getSecond() == 0;
    }
}
