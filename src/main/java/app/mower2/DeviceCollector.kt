/*
 * Receives device candidates from a flow. Each MowerStatusResponse that passes the supplied
 * predicate and arrived over Bluetooth starts a DelayedDownloadTask in the manager's scope. Nulls,
 * other response types and non-Bluetooth matches are dropped silently.
 */
package app.mower2

import command.response.CommandResponse as DeviceCandidate
import command.response.MowerStatusResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mower.transport.CommunicationMedium

internal class DeviceCollector(
    private val predicate: suspend (DeviceCandidate) -> Boolean,
    private val manager: SessionManager,
    private val mower: Mower
) : FlowCollector<DeviceCandidate?> {

    override suspend fun emit(candidate: DeviceCandidate?) {
        if (candidate !is MowerStatusResponse) return
        if (!predicate(candidate)) return
        if (candidate.medium == CommunicationMedium.BLUETOOTH) {
            // Because launch returns at once, emit does not wait for the load and collection goes
            // on.
            manager.scope
                .launch {
                    DelayedDownloadTask(
                        manager,
                        mower,
                        candidate
                    ).runWith(this)
                }
        }
    }
}
