/*
 * Formats a LocalTime with the caller's DateTimeFormatter. If formatting the bare time throws
 * ArrayIndexOutOfBoundsException, it retries with today's Instant for that time.
 */
package app.format;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import app.ui.util.DateTimeExtensions;

public abstract class DateTimeFormatKt {
    public static final String formatLocalTime(DateTimeFormatter dateTimeFormatter, LocalTime time) {
        String formatted;
        Intrinsics.checkNotNullParameter(dateTimeFormatter, "<this>");
        Intrinsics.checkNotNullParameter(time, "time");
        try {
            formatted = dateTimeFormatter.format(time);
            Intrinsics.checkNotNull(formatted);
        } catch (ArrayIndexOutOfBoundsException exception) {
            String fallback = dateTimeFormatter.format(DateTimeExtensions.toInstantToday(time));
            Intrinsics.checkNotNull(fallback);
            return fallback;
        }
        return formatted;
    }
}
