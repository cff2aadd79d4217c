/*
 * A passage error for zones that cannot be reached; it holds the list of those zones.
 */
package app.mower2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ZonesUnreachableException extends PassageException {

    private final List zones;

    public ZonesUnreachableException(List zones) {
        super("Zones are not reachable", null);
        Intrinsics.checkNotNullParameter(zones, "zones");
        this.zones = zones;
    }

}
