/*
 * Time-of-day helpers for windows that may end at midnight: a duration calculator, a validator, a
 * merge of two windows, and a scan for the first conflicting pair in a list. The duration
 * calculator, the validator and the merge read a midnight end time as the end of the day, not its
 * start.
 */
package app.mower2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.garden.calendar.LocalTimeKt;
import java.time.Duration;
import java.time.LocalTime;
import java.util.List;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimeRangesKt {
    @NonNull
    public static final Duration durationBetween(@NonNull LocalTime startTime, @NonNull LocalTime endTime) {
        int startSeconds;
        int endSeconds;
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        // A midnight end after a non-midnight start counts as second 86400, so 22:00 to 00:00
        // gives 7200 seconds. Two midnights give zero, and an end earlier than the start gives a
        // negative duration.
        if (LocalTimeKt.isMidnight(endTime) && !LocalTimeKt.isMidnight(startTime)) {
            endSeconds = 86400;
            startSeconds = startTime.toSecondOfDay();
        } else {
            endSeconds = endTime.toSecondOfDay();
            startSeconds = startTime.toSecondOfDay();
        }
        Duration ofSeconds = Duration.ofSeconds(endSeconds - startSeconds);
        Intrinsics.checkNotNullExpressionValue(ofSeconds, "ofSeconds(...)");
        return ofSeconds;
    }

    @Nullable
    public static final Triple intersect(@NonNull TimeWindow intersect, @NonNull TimeWindow that) {
        Intrinsics.checkNotNullParameter(intersect, "<this>");
        Intrinsics.checkNotNullParameter(that, "that");
        // A zero-length window never merges with anything.
        if (Intrinsics.areEqual(intersect.getDuration(), Duration.ZERO) || Intrinsics.areEqual(that.getDuration(), Duration.ZERO)) {
            return null;
        }
        // The window that starts first must not end before the other one starts; when both start
        // at the same time, the second branch is taken. A midnight end always passes this check,
        // so 22:00 to 00:00 reaches 23:00 to 23:30.
        if (intersect.getStartTime().isBefore(that.getStartTime())) {
            if (!LocalTimeKt.isMidnight(intersect.getEndTime()) && intersect.getEndTime().isBefore(that.getStartTime())) {
                return null;
            }
        } else if (!LocalTimeKt.isMidnight(that.getEndTime()) && that.getEndTime().isBefore(intersect.getStartTime())) {
            return null;
        }
        // Returns the earlier start, the later end (or midnight if either window ends at
        // midnight), and whether one window's end equals the other's start. For example, 08:00 to
        // 10:00 with 10:00 to 12:00 gives 08:00, 12:00, true, while 08:00 to 11:00 with 10:00 to
        // 12:00 gives 08:00, 12:00, false.
        return new Triple(intersect.getStartTime().isBefore(that.getStartTime()) ? intersect.getStartTime() : that.getStartTime(), (LocalTimeKt.isMidnight(intersect.getEndTime()) || LocalTimeKt.isMidnight(that.getEndTime())) ? LocalTime.ofSecondOfDay(0L) : intersect.getEndTime().isAfter(that.getEndTime()) ? intersect.getEndTime() : that.getEndTime(), LocalTimeKt.isMidnight(intersect.getEndTime()) ? Intrinsics.areEqual(that.getEndTime(), intersect.getStartTime()) : LocalTimeKt.isMidnight(that.getEndTime()) ? Intrinsics.areEqual(intersect.getEndTime(), that.getStartTime()) : Intrinsics.areEqual(intersect.getEndTime(), that.getStartTime()) || Intrinsics.areEqual(that.getEndTime(), intersect.getStartTime()));
    }

    public static final void validateWindow(@NonNull TimeWindow validateWindow) {
        Intrinsics.checkNotNullParameter(validateWindow, "<this>");
        if (Intrinsics.areEqual(validateWindow.getDuration(), Duration.ZERO)) {
            throw new StartEqualsEndTimeException(validateWindow);
        }
        // Rejects a start at or after the end unless the end is midnight, so 10:00 to 09:00 fails
        // while 22:00 to 00:00 passes.
        if (!LocalTimeKt.isMidnight(validateWindow.getEndTime()) && validateWindow.getStartTime().compareTo(validateWindow.getEndTime()) >= 0) {
            throw new InvalidTimeSlotException(validateWindow);
        }
    }

    @Nullable
    public static final Triple findFirstOverlap(@NonNull List findFirstOverlap, @NonNull Function2 build) {
        Intrinsics.checkNotNullParameter(findFirstOverlap, "<this>");
        Intrinsics.checkNotNullParameter(build, "build");
        if (findFirstOverlap.size() < 2) {
            return null;
        }
        int last = findFirstOverlap.size() - 1;
        // Checks every pair with i before j in list order and returns the first pair whose build
        // result is non-null, as the two items plus the second element of that Pair. The build
        // function must return a Pair or null.
        for (int i = 0; i < last; i++) {
            int size = findFirstOverlap.size();
            for (int i2 = i + 1; i2 < size; i2++) {
                Pair invoke = (Pair) build.invoke(findFirstOverlap.get(i), findFirstOverlap.get(i2));
                if (invoke != null) {
                    return new Triple(findFirstOverlap.get(i), findFirstOverlap.get(i2), invoke.getSecond());
                }
            }
        }
        return null;
    }
}
