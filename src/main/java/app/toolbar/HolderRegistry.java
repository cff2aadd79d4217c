/*
 * Process-wide registry held in two static insertion-ordered maps: item class to view type index,
 * and index to view holder factory. ItemAdapter reads the first to find an item's view type and
 * the second to build a holder for that type.
 */
package app.toolbar;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;



import kotlin.reflect.KClass;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HolderRegistry {
    private static final Map itemTypeIndexes = new LinkedHashMap<>();
    private static final Map holderFactories = new LinkedHashMap<>();

    /**
     * Returns the live map, not a copy, so any change made through it is seen by every adapter.
     */
    public static final Map getHolderFactories() {
        return holderFactories;
    }

    public static final Map getItemTypeIndexes() {
        return itemTypeIndexes;
    }

    // Each item class gets the next view type index; its holder factory is kept under that index.
    public static final void register(KClass itemClass, Function2 holderFactory) {
        Intrinsics.checkNotNullParameter(itemClass, "itemClass");
        Intrinsics.checkNotNullParameter(holderFactory, "holderFactory");
        Map map = itemTypeIndexes;
        // The first class registered gets 0, the second 1, and so on, as long as nothing removes
        // entries through the returned maps. A duplicate class throws and leaves both maps
        // unchanged.
        if (map.get(itemClass) == null) {
            int size = map.size();
            map.put(itemClass, size);
            Map map2 = holderFactories;
            Integer num = size;
            map2.put(num, holderFactory);
            return;
        }
        throw new IllegalStateException("Holder already registered");
    }
}
