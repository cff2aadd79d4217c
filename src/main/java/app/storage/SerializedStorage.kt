package app.storage

import app.garden.calendar.defaultJson
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy

class SerializedStorage(private val storage: Storage) {
  private val serializer = defaultJson

  suspend fun clear(): SerializedStorage = apply {
    storage.clear()
  }

  suspend operator fun <T> get(
    key: String,
    deserializer: DeserializationStrategy<T>,
  ): T? {
    // A missing or null entry returns null before decoding; a SerializationException thrown while decoding also
    // yields null.
    val text = storage.getString(key, null) ?: return null
    return try {
      serializer.decodeFromString(deserializer, text)
    } catch (_: SerializationException) {
      null
    }
  }

  suspend fun remove(key: String): SerializedStorage = apply {
    storage.remove(key)
  }

  suspend fun <T> put(
    key: String,
    value: T,
    serializer: SerializationStrategy<T>,
  ): SerializedStorage = apply {
    try {
      storage.putString(key, this.serializer.encodeToString(serializer, value))
    } catch (e: SerializationException) {
      // Rethrows as SerializationException, keeping the original exception as its cause.
      throw SerializationException("Value can not be JSON-encoded", e)
    }
  }
}
