/*
 * Binds a BaseLayer to a MapPlot as a MapFeature, passing null as the third base argument, and
 * keeps the layer in its own field.
 */
package app.mower2;

import app.maps.BaseLayer;
import kotlin.jvm.internal.Intrinsics;

public final class MapSchedule2 extends MapFeature {
    private final BaseLayer config;

    public MapSchedule2(BaseLayer value, MapPlot map) {
        super(value, map, null);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(map, "map");
        this.config = value;
    }
}
