package app.connection

import app.mower2.MowerInfo
import kotlinx.coroutines.CoroutineScope

/**
 * One medium's link to the mowers (the MQTT broker, Bluetooth): it opens a [Session] per mower,
 * keyed by the mower's schedule key. Cancelling [scope] closes every session.
 */
interface Connection {
    val scope: CoroutineScope

    /** The session of [item], opened on first use. */
    suspend fun getOrCreateSession(item: MowerInfo): Session

    /** Closes the session kept under [key]; nothing happens when there is none. */
    suspend fun removeSession(key: Pair<*, *>)
}
