/*
 * The contract for a time-of-day window given by a start, an end and a duration, plus a helper
 * that derives an end by adding the duration to the start.
 */
package app.mower2;

import java.time.Duration;
import java.time.LocalTime;
import kotlin.jvm.internal.Intrinsics;

public interface TimeWindow {

    Duration getDuration();

    LocalTime getStartTime();

    LocalTime getEndTime();

    abstract class TimeWindowHelper {
        public static LocalTime getEndTimeOf(TimeWindow window) {
            // LocalTime wraps past midnight and fractional seconds are dropped, so 22:00 plus
            // three hours gives 01:00.
            LocalTime time = window.getStartTime().plusSeconds(window.getDuration().getSeconds());
            Intrinsics.checkNotNullExpressionValue(time, "plusSeconds(...)");
            return time;
        }
    }

}
