/*
 * Converts local dates and times to Instants through the device's default time zone, so the same
 * input can give different Instants on devices set to different zones.
 */
package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

public abstract class DateTimeExtensions {
    public static Instant atStartOfDayInstant(LocalDate localDate) {
        Intrinsics.checkNotNullParameter(localDate, "<this>");
        Instant instant = localDate.atStartOfDay(ZoneId.systemDefault()).toInstant();
        Intrinsics.checkNotNullExpressionValue(instant, "toInstant(...)");
        return instant;
    }

    public static Instant toInstantToday(LocalTime localTime) {
        Intrinsics.checkNotNullParameter(localTime, "<this>");
        // Pins the time to today's date in the system zone; on a daylight-saving gap, java.time
        // shifts a nonexistent local time forward.
        Instant instant = localTime.atDate(LocalDate.now()).atZone(ZoneId.systemDefault()).toInstant();
        Intrinsics.checkNotNullExpressionValue(instant, "toInstant(...)");
        return instant;
    }
}
