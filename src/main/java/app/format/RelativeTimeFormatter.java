/*
 * Supplies DateTimeFormatters bound to the system default zone and turns time spans into short
 * localized text. A single shared instance is created in the static initializer. The combined
 * date-time formatter joins the medium-date formatter and the seconds-precision time formatter.
 * Both time formatters follow the device's 24-hour setting read through the given Context.
 * formatRelativeTime and formatCountdown read the current clock on every call, and the relative
 * form feeds a private bucketing step that picks a singular or plural resource label.
 */
package app.format;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.resources.StringRes;

public final class RelativeTimeFormatter {
    public static final RelativeTimeFormatter instance;

    private RelativeTimeFormatter() {
        super();
    }

    /**
     * Output is a medium date, a literal comma and space, then hours, minutes and seconds. The
     * zone lets the formatter accept an Instant.
     */
    public final DateTimeFormatter dateTimeFormatter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DateTimeFormatter formatter = new DateTimeFormatterBuilder().append(
                mediumDateFormatter()
        ).appendLiteral(", ").append(timeFormatter(
                context
        )).toFormatter().withZone(ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(formatter, "withZone(...)");
        return formatter;
    }

    /**
     * Picks the first unit whose threshold is not reached and truncates toward zero. For example,
     * 5,400,000 ms is 5400 s and 90 min, then 1 hour, so the result is "1" plus the singular hour
     * label.
     */
    private final String formatDuration(long milliseconds, Resources resources) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long secondsTotal = timeUnit.toSeconds(milliseconds);
        long minutesTotal = timeUnit.toMinutes(milliseconds);
        long hoursTotal = timeUnit.toHours(milliseconds);
        long daysTotal = timeUnit.toDays(milliseconds);
        if (secondsTotal < 60) {
            String label = resources.getString(secondsTotal == 1 ? StringRes.second : StringRes.seconds);
            Intrinsics.checkNotNull(label);
            return secondsTotal + " " + label;
        }
        if (minutesTotal < 60) {
            String label = resources.getString(minutesTotal == 1 ? StringRes.minute : StringRes.minutes);
            Intrinsics.checkNotNull(label);
            return minutesTotal + " " + label;
        }
        if (hoursTotal < 24) {
            String label = resources.getString(hoursTotal == 1 ? StringRes.hour : StringRes.hours);
            Intrinsics.checkNotNull(label);
            return hoursTotal + " " + label;
        }
        // Spans up to and including 30 days stay in days, so 30 days reads as 30 days rather than
        // one month.
        if (daysTotal <= 30) {
            String label = resources.getString(daysTotal == 1 ? StringRes.day : StringRes.days);
            Intrinsics.checkNotNull(label);
            return daysTotal + " " + label;
        }
        // Months are days / 30, so 31 to 59 days give 1 month and 365 days give 12 months.
        if (daysTotal <= 365) {
            String label = resources.getString(daysTotal / 30 == 1 ? StringRes.month : StringRes.months);
            Intrinsics.checkNotNull(label);
            return (daysTotal / 30) + " " + label;
        }
        // Past 365 days, years are days / 360, so 366 and 719 days both give 1 year and 720 gives
        // 2.
        String label = resources.getString(daysTotal / 360 == 1 ? StringRes.year : StringRes.years);
        Intrinsics.checkNotNull(label);
        long yearsTotal = daysTotal / 360;
        return yearsTotal + " " + label;
    }

    /**
     * The three date formatters differ only in FormatStyle. Each reads the system default zone
     * when it is called.
     */
    public final DateTimeFormatter longDateFormatter() {
        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withZone(ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(formatter, "withZone(...)");
        return formatter;
    }

    public final DateTimeFormatter mediumDateFormatter() {
        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withZone(ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(formatter, "withZone(...)");
        return formatter;
    }

    public final String formatCountdown(Instant time) {
        Intrinsics.checkNotNullParameter(time, "time");
        // Clamped at zero, so an Instant already past shows 00:00.
        long remaining = Math.max(0L, time.toEpochMilli() - Instant.now().toEpochMilli());
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String pattern = "%02d:%02d";
        // Minutes are not wrapped at 60 while seconds are taken modulo 60. For example, 90 minutes
        // 5 seconds remaining renders as 90:05.
        Object[] args = {Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(remaining)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(remaining) % 60)};
        String formatted = String.format(Locale.getDefault(), pattern, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    public final DateTimeFormatter shortDateFormatter() {
        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withZone(ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(formatter, "withZone(...)");
        return formatter;
    }

    public final DateTimeFormatter shortTimeFormatter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The 12-hour pattern uses hh, so single-digit hours are zero-padded, as in 09:05 PM.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a").withZone(ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(formatter, "withZone(...)");
        return formatter;
    }

    public final DateTimeFormatter timeFormatter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DateFormat.is24HourFormat(context) ? "HH:mm:ss" : "hh:mm:ss a").withZone(ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(formatter, "withZone(...)");
        return formatter;
    }

    public final String formatRelativeTime(Context context, Instant time) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(time, "time");
        Date date = Date.from(time);
        // The difference is taken as an absolute value, so past and future instants both give a
        // positive span. The wording carries no before or after direction.
        long elapsed = Math.abs(new Date().getTime() - date.getTime());
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        return formatDuration(elapsed, resources);
    }

    static {
        RelativeTimeFormatter relativeTimeFormatter = new RelativeTimeFormatter();
        instance = relativeTimeFormatter;
    }
}
