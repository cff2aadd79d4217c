package app.cache2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import app.storage.SerializedStorage
import app.storage.CacheStore as Storage

/**
 * A [CacheStore] that stores a list of items, each with their own key.
 * Both items and list are stored.
 *
 * @param storage [Storage] serializing and storing the list of data and keys
 * @param key top of the list, storing the list of keys in [storage]
 * @param itemKey key for storing/loading a single T, storing in [storage]
 * @param serializer serializer for the items
 */
class CachedListStore<T : Any>(
  private val storage: Storage,
  private val key: String,
  private val itemKey: T.() -> String,
  private val serializer: KSerializer<T>
) : CacheStore {
  // Removes every item listed under [key], then the key list itself.
  private suspend fun SerializedStorage.loadKeys() {
    get(key, ListSerializer(String.serializer()))
      ?.forEach { remove(it) }
    remove(key)
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun put(value: Any?) { storeAll(value as List<T>) }

  override suspend fun get(): List<T>? {
    val keys = storage.get(key, ListSerializer(String.serializer()))
    // If any listed item fails to load, the whole result is null rather than a partial list; an
    // empty key list yields an empty list.
    return keys?.mapNotNull { storage.get(it, serializer) }?.takeIf { keys.size == it.size }
  }

  suspend fun storeAll(values: List<T>) = storage.transaction {
    // Old items go first so items missing from the new list don't linger.
    loadKeys()
    values.forEach { put(it.itemKey(), it, serializer) }
    // Key list is written last, after every item it names.
    put(key, values.map(itemKey), ListSerializer(String.serializer()))
  }
}
