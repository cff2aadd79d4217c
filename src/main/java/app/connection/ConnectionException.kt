package app.connection

/**
 * A connection to the mower (MQTT or Bluetooth) could not be made or was lost.
 */
open class ConnectionException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
