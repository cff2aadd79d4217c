/*
 * Keeps string entries in an in-memory map, and every read, write, removal and clear runs under
 * one coroutine lock.
 */
package app.storage

import app.garden.calendar.LockedValue
import kotlinx.coroutines.sync.withLock

class MapStorage : Storage {
  private val cache = LockedValue(mutableMapOf<String, String?>())

  override suspend fun getString(key: String, defaultValue: String?): String? =
    cache.withLock {
      // The default is returned only when the key is absent, not when the stored value is null.
      if (cache.value.containsKey(key)) {
        cache.value[key]
      } else {
        defaultValue
      }
    }

  override suspend fun clear() { cache.withLock { cache.value.clear() } }

  override suspend fun putString(key: String, value: String) { cache.withLock { cache.value[key] = value } }

  override suspend fun remove(key: String) { cache.withLock { cache.value.remove(key) } }
}
