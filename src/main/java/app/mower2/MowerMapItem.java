/*
 * A map item for a marker layer, which passes the layer and the map plot to MapItem and keeps its
 * own reference to the layer.
 */
package app.mower2;

import androidx.annotation.NonNull;
import app.maps.MarkerLayer;
import kotlin.jvm.internal.Intrinsics;

public final class MowerMapItem extends MapItem {
    @NonNull private final MarkerLayer value;

    public MowerMapItem(@NonNull MarkerLayer value, @NonNull MapPlot map) {
        super(value, map, null);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(map, "map");
        this.value = value;
    }
}
