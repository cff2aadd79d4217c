package app.storage

import app.garden.calendar.LockedValue

class MapStorage : Storage {
  private val cache = LockedValue(mutableMapOf<String, String?>())

  override suspend fun get(key: String, default: String?): String? =
    cache.withLock {
      // containsKey separates a key stored with null, which returns null, from an absent key,
      // which returns default.
      if (it.containsKey(key)) {
        it[key]
      } else {
        default
      }
    }

  override suspend fun clear(): Storage = apply { cache.withLock { it.clear() } }

  override suspend fun put(key: String, value: String?): Storage = apply { cache.withLock { it[key] = value } }

  override suspend fun remove(key: String): Storage = apply { cache.withLock { it.remove(key) } }
}
