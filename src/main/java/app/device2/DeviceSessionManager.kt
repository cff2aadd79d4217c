/*
 * Keeps one BluetoothSession2 per device schedule key behind a lock, creating it on first request
 * and cancelling its scope when it is removed.
 */
package app.device2

import app.connection.Connection
import app.connection.ConnectionException
import app.garden.calendar.LockedValue
import app.mower2.Mower
import app.mower2.MowerInfo
import device.Repository
import kotlinx.coroutines.*
import kotlinx.coroutines.sync.withLock

class DeviceSessionManager(
    override val scope: CoroutineScope,
    private val manager: Repository
) : Connection {

    private val sessions = LockedValue(mutableMapOf<Pair<*, *>, BluetoothSession2>())

    override suspend fun removeSession(auth: Pair<*, *>) {
        val scope = sessions.withLock {
            sessions.value.remove(auth)
        }
        // Cancellation runs after the lock is released; an unknown key gives null and does
        // nothing.
        scope?.scope?.cancel()
    }

    override suspend fun getOrCreateSession(info: MowerInfo): BluetoothSession2 {
        val device = info as? Mower ?: throw ConnectionException("Device type not supported")
        return sessions.withLock {
            sessions.value.getOrPut(device.schedule) {
                // Each session gets a SupervisorJob child of the manager's job on Dispatchers.IO,
                // so cancelling one session spares the others, while cancelling the manager's
                // scope stops them all.
                BluetoothSession2(
                    manager = manager,
                    scope = CoroutineScope(
                        SupervisorJob(scope.coroutineContext.job) + Dispatchers.IO
                    ),
                    mower = device
                )
            }
        }
    }
}
