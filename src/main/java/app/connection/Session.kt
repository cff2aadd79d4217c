package app.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import mower.transport.CommunicationMedium

/**
 * The link to one mower over one [medium]: [send] delivers a command (JSON text), [items] gives the
 * messages the mower sends. Cancelling [scope] closes it.
 */
interface Session {
    val scope: CoroutineScope
    val medium: CommunicationMedium

    /** Throws ConnectionException when the message cannot be delivered. */
    suspend fun send(message: String)

    suspend fun items(): Flow<String>
}
