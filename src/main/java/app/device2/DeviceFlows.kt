/*
 * Reassembles multi-frame Bluetooth messages from a flow of raw byte chunks.
 */
package app.device2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Joins frames of one sequence and emits the payload once its last frame has arrived.
fun Flow<ByteArray>.collectBytes(): Flow<ByteArray> = flow {
    var index = 0
    var total = 0
    var buffer = byteArrayOf()
    val mutex = Mutex()
    collect { data ->
        val complete = mutex.withLock {
            var result: ByteArray? = null
            // Chunks that BluetoothFrame.parse rejects are skipped without touching the sequence
            // state.
            BluetoothFrame.parse(data)?.let {
                // While idle (total 0), only a frame with index 1 can start a sequence; any other
                // frame is dropped.
                if (total == 0) {
                    if (it.index != 1) {
                        return@collect
                    } else {
                        total = it.total
                    }
                }
                // Frames must keep the same total and arrive in index order: with total 3, frames
                // 1, 2, 3 yield one payload, while 1 then 3 resets the state and loses both.
                if (total == it.total && (index + 1) == it.index) {
                    index = it.index
                    buffer += it.data

                    if (total == index) {
                        result = buffer
                        index = 0
                        total = 0
                        buffer = byteArrayOf()
                    }
                } else {
                    index = 0
                    total = 0
                    buffer = byteArrayOf()
                }
            }
            result
        }
        // Emit after the lock has been released.
        complete?.let { emit(it) }
    }
}
