/*
 * Fetches the mower entry by id, then has the refreshed manager collect devices for it. Each
 * device goes through a DeviceCollector that uses the caller's predicate.
 */
package app.mower2

import command.response.CommandResponse as DeviceCandidate

internal class ScanAndUpdateFlow(
    private val manager: SessionManager,
    private val mower: Mower
) {

    suspend fun runWith(predicate: suspend (DeviceCandidate) -> Boolean) {
        val target = manager.fetchByUuid(mower.id)
            .value
        manager.refresh()
            .collectDevices(
                target,
                DeviceCollector(predicate, manager, target)
            )
    }
}
