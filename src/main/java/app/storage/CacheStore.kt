package app.storage

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

/**
 * The session's cache: serialized values by key. Every call, and every [transaction] as a whole,
 * runs alone, so a transaction's reads and writes are not interleaved with others.
 */
class CacheStore(storage: Storage) {
    private val storage = SerializedStorage(storage)
    private val mutex = Mutex()

    suspend fun <T> get(key: String, deserializer: DeserializationStrategy<T>): T? =
        mutex.withLock { storage.get(key, deserializer) }

    suspend fun <T> put(key: String, value: T, serializer: SerializationStrategy<T>) {
        mutex.withLock { storage.put(key, value, serializer) }
    }

    suspend fun remove(key: String) {
        mutex.withLock { storage.remove(key) }
    }

    suspend fun clear() {
        mutex.withLock { storage.clear() }
    }

    /** The value under [key] as a store of its own. */
    fun <T> entry(key: String, serializer: KSerializer<T>) = object : app.cache2.CacheStore {
        override suspend fun get(): Any? = get(key, serializer)

        @Suppress("UNCHECKED_CAST")
        override suspend fun put(value: Any?) = put(key, value as T, serializer)
    }

    suspend fun <R> transaction(block: suspend SerializedStorage.() -> R): R = mutex.withLock { storage.block() }
}
