/*
 * A passage error for a zone list of the wrong size; its message includes the size of the list
 * that was passed in.
 */
package app.mower2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ZoneCountException extends PassageException {

    private final List<? extends MowerScheduler.Zone> zones;

    public ZoneCountException(List<? extends MowerScheduler.Zone> zones) {
        super(new StringBuilder().append("Zones must be between 0 and 4, ").append(zones.size()).append(" given").toString(), null);
        Intrinsics.checkNotNullParameter(zones, "zones");
        this.zones = zones;
    }
}
