package ble.result

import kotlinx.coroutines.channels.Channel

/**
 * The outcome of one GATT operation: the value it produced (Unit, or the negotiated MTU) or the
 * ConnectionException that failed it. Closing it with an exception fails a caller still waiting.
 */
class OperationResult : Channel<Any> by Channel(1) {

    /** Completes the operation from code that cannot suspend. */
    fun complete(value: Any) {
        trySend(value)
    }

    /** Waits for the outcome; a failure is thrown. */
    suspend fun await(): Any {
        val value = receive()
        if (value is Throwable) throw value
        return value
    }
}
