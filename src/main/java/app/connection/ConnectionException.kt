package app.connection

/**
 * A connection to the mower (MQTT or Bluetooth) could not be made or was lost.
 */
open class ConnectionException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
