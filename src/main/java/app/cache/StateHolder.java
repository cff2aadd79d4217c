/*
 * Keeps a volatile reference to a map, which starts empty, and answers each lookup from whichever
 * map it holds at that moment; a key with no entry yields null.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.collections.MapsKt;

public final class StateHolder {
    private static final AtomicReferenceFieldUpdater currentUpdater = AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "current");
    private volatile Object current = MapsKt.emptyMap();

    public final Object lookup(Object key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return ((Map) this.current).get(key);
    }
}
