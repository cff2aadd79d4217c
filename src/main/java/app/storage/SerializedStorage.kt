package app.storage

import app.garden.calendar.getDefaultJson
import t9.a_2
import t9.k_2
import t9.l_2

class SerializedStorage(private val storage: Storage) {
  private val serializer = getDefaultJson()

  suspend fun clear(): SerializedStorage = apply {
    storage.clear()
  }

  suspend operator fun <T> get(
    key: String,
    deserializer: a_2<T>,
  ): T? =
    try {
      // A missing or null entry returns null before decoding; a k_2 thrown while decoding also
      // yields null.
      serializer.b(deserializer, storage[key] ?: return null)
    } catch (_: k_2) {
      null
    }

  suspend fun remove(key: String): SerializedStorage = apply {
    storage.remove(key)
  }

  suspend fun <T> put(
    key: String,
    value: T,
    serializer: l_2<T>,
  ): SerializedStorage = apply {
    try {
      storage.put(key, this.serializer.d(serializer, value))
    } catch (e: k_2) {
      // Rethrows as k_2, keeping the original exception as its cause.
      throw k_2("Value can not be JSON-encoded", e)
    }
  }
}
