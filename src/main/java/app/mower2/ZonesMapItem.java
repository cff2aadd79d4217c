/*
 * A map item for a boundary layer that, when first needed, turns each of the layer's zone layers
 * into Metadata bound to the same map plot.
 */
package app.mower2;

import androidx.annotation.NonNull;
import app.maps.BoundaryLayer;
import app.maps.ZoneLayer;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ZonesMapItem extends MapItem {

    @NonNull
    private final BoundaryLayer value;
    private final Lazy<List<Metadata>> zones;

    public ZonesMapItem(@NonNull BoundaryLayer value, @NonNull MapPlot map) {
        super(value, map, null);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(map, "map");
        this.value = value;
        // The zone list is built on first access, so getWeed must be usable by then; after that
        // the list is computed once and reused.
        this.zones = LazyKt.lazy(() -> buildZones(this, map));
    }

    private static List<Metadata> buildZones(ZonesMapItem zonesMapItem, MapPlot mapPlot) {
        List<ZoneLayer> zones = zonesMapItem.getValue().getZones();
        // The capacity is the zone count when the source is a collection and 10 otherwise. Each
        // Metadata receives this item's weed before it is added.
        ArrayList<Metadata> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(zones, 10));
        for (ZoneLayer zone : zones) {
            Metadata metadata = new Metadata(zone, mapPlot);
            metadata.handle(zonesMapItem.getWeed());
            arrayList.add(metadata);
        }
        return arrayList;
    }

    @NonNull
    public BoundaryLayer getValue() {
        return this.value;
    }
}
