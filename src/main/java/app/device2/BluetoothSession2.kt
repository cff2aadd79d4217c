/*
 * Wraps a lazily created BluetoothSession behind the Session interface. The first items or send
 * call asks the mower for its info, finds a transport by the reported Bluetooth MAC address,
 * creates the session and caches it, and later calls reuse it. Both calls lock the same mutex, so
 * two concurrent first calls cannot build two sessions.
 */
package app.device2

import app.mower2.Mower
import app.connection.Session
import device.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mower.transport.CommunicationMedium
import mower.transport.TransportException

class BluetoothSession2(
    private val manager: Repository,
    override val scope: CoroutineScope,
    private val mower: Mower
) : Session {

    private var cached: BluetoothSession? = null
    private val mutex = Mutex()
    override val medium = CommunicationMedium.BLUETOOTH

    // Creates the session once and reuses it; callers hold the mutex.
    private suspend fun acquireSession(): BluetoothSession {
        cached?.let { return it }

        val info = mower.sendCommand()
        // A missing MAC address or unknown transport throws TransportException before cached is
        // set, so the next call tries again.
        val macAddress = info.bluetoothMacAddress ?: throw TransportException(mower)
        val transport = manager.fetchByName(macAddress) ?: throw TransportException(mower)
        val session = BluetoothSession.create(scope, transport)
        cached = session
        return session
    }

    override suspend fun items(): SharedFlow<String> {
        mutex.withLock {
            val session = acquireSession()
            return session.frames
        }
    }

    override suspend fun send(text: String) {
        mutex.withLock {
            val session = acquireSession()
            session.sendText(text)
        }
    }
}
