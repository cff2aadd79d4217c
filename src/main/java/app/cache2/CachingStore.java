/*
 * Binds a CacheStore to the ValueStore contract with one fixed key and serializer, so every save
 * and load addresses the same storage entry. Non-permanent values are serialized through the
 * storage's put, and loads deserialize whatever the storage returns for that key.
 */
package app.cache2;

import app.storage.CacheStore;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;

public final class CachingStore implements ValueStore {

    private final CacheStore storage;
    private final String key;
    private final KSerializer serializer;

    public CachingStore(CacheStore storage, String key, KSerializer serializer) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        this.storage = storage;
        this.key = key;
        this.serializer = serializer;
    }

    @Override
    public Object save(Object value, Continuation completion) {
        // permanent values are never written to the storage
        if (value instanceof CachedValue && ((CachedValue) value).isPermanent()) {
            return Unit.INSTANCE;
        } else {
            Object result = this.storage.put(this.key, value, (SerializationStrategy) serializer, completion);
            // If put suspends, the suspension marker is passed up so the coroutine resumes later;
            // otherwise put's own result is replaced by Unit.
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
    }

    @Override
    public Object load(Continuation completion) {
        // The storage result, suspension marker included, is returned unchanged.
        return storage.get(this.key, (DeserializationStrategy) serializer, completion);
    }
}
