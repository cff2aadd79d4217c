/*
 * A passage error for zone percentages whose sum is not 10, where the message reports the actual
 * sum.
 */
package app.mower2;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ZonePercentageException extends PassageException {

    private final List<? extends MowerScheduler.Zone> zones;

    public ZonePercentageException(List<? extends MowerScheduler.Zone> zones) {
        super("Percentages do not add up to 10, " + sumPercentages(zones) + " given", null);
        this.zones = zones;
    }

    // The message needs the sum before the super call, so the argument is checked here.
    private static int sumPercentages(List<? extends MowerScheduler.Zone> zones) {
        // Adds up each zone's percentage; zones of 3, 4 and 2 give a message ending in 9 given,
        // and an empty list gives 0.
        Intrinsics.checkNotNullParameter(zones, "zones");
        Iterator<? extends MowerScheduler.Zone> iterator = zones.iterator();
        int total = 0;
        while (iterator.hasNext()) {
            total += iterator.next().getPercentage();
        }
        return total;
    }

}
