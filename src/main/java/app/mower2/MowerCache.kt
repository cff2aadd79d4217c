package app.mower2

import app.cache2.CacheStore
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import lanlator.CellularState
import app.storage.CacheStore as KeyValueStorage
import app.storage.SerializedStorage

class MowerCache(private val storage: KeyValueStorage) : CacheStore {

    override suspend fun put(o: Any?) {
        // Only the List itself is checked at runtime; element types are erased, so a wrong element
        // type fails later when it is read.
        o as List<Triple<Mower, Any?, CacheMatch?>>
        saveLanlator(o)
    }

    suspend fun saveLanlator(w: List<Triple<Mower, Any?, CacheMatch?>>) {
        storage.transaction {
            // Runs inside the same transaction, so keys of lanlator dropped from the new list do not
            // linger.
            deleteLanlator(this)
            for (mower in w) {
                val m = mower.first
                put("cache.lanlator.%s".format(m.name), m, Mower.serializer())
                put("cache.lanlator.%s.cellular_state".format(m.name), mower.third?.value, CellularState.serializer().nullable)
            }
            // Written after the entries; loadLanlator reads this index to find them, in this order.
            put("cache.lanlator", w.map { it.first.name }, ListSerializer(String.serializer()))
        }
    }

    override suspend fun get() = loadLanlator()

    suspend fun loadLanlator(): List<Triple<Mower, Any?, CacheMatch?>>? {
        val keys = storage.get("cache.lanlator", ListSerializer(String.serializer()))
            ?: return null
        val lanlator = keys.mapNotNull { key ->
            storage.get("cache.lanlator.%s".format(key), Mower.serializer())?.let { data ->
                val state = storage.get("cache.lanlator.%s.cellular_state".format(key),
                    CellularState.serializer().nullable)?.let { CacheMatch.of(it) }
                // The middle value is never stored, so it is always null after loading.
                Triple(data, null, state)
            }
        }
        // Treat the whole cache as missing when any mower entry could not be read.
        if (lanlator.size != keys.size) return null
        return lanlator
    }

    private suspend fun deleteLanlator(storageTransaction: SerializedStorage) {
        (storageTransaction.get("cache.lanlator", ListSerializer(String.serializer()))
            ?: listOf()).forEach { key ->
            storageTransaction.remove("cache.lanlator.%s".format(key))
            storageTransaction.remove("cache.lanlator.%s.cellular_state".format(key))
        }
        storageTransaction.remove("cache.lanlator")
    }

}
