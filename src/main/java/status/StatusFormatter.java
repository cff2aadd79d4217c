/*
 * Builds a one-line status text for a robot state, taking the base text from StatusMessages and
 * appending either the battery level while mowing or searching a zone, or the time left in a rain
 * delay. It is used through the INSTANCE singleton.
 */
package status;

import android.content.Context;

import java.time.Duration;
import java.time.Instant;

import kotlin.math.MathKt;

import app.resources.StringRes;

import app.mower2.RobotState;

public final class StatusFormatter {

    public static final StatusFormatter INSTANCE = new StatusFormatter();

    private StatusFormatter() {}

    private String formatDuration(Duration d) {
        // Seconds are rounded up to whole minutes: 3700 s is 61.7 min, rounded up to 62, printed
        // as " 1h 2m".
        long totalMinutes = MathKt.roundToLong((float) Math.ceil(d.getSeconds() / 60.0f));
        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;

        // Each part carries its own leading space, so an exact hour prints only hours and a zero
        // duration yields an empty suffix.
        String result = "";
        if (hours > 0) result += " " + hours + "h";
        if (minutes > 0) result += " " + minutes + "m";

        return result;
    }

    public String formatStatus(Context context, RobotState state, Integer battery, Instant rainDelayEndtime) {
        String status = context.getString(StatusMessages.stateToStringRes(state));

        if ((state == RobotState.MOWING || state == RobotState.ZONE_SEARCH) && battery != null) {
            String batteryString = context.getString(StringRes.batteryFormat, battery);
            status += " - " + batteryString;
        } else if (state == RobotState.RAIN_DELAY && rainDelayEndtime != null && rainDelayEndtime.isAfter(Instant.now())) {
            Duration duration = Duration.between(Instant.now(), rainDelayEndtime);
            status += " -" + formatDuration(duration);
        }

        return status;
    }
}
