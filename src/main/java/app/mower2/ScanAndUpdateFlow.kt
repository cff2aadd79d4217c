package app.mower2

import command.response.DeviceCandidate

internal class ScanAndUpdateFlow(
    private val manager: SessionManager,
    private val mower: Mower
) {

    suspend fun runWith(predicate: suspend (DeviceCandidate) -> Boolean) {
        // The account's mower, not the constructor's, is scanned and handed to the collector.
        val target = manager.findAccount(mower.getIdentifier())
            .value
        manager.refresh()
            .collectDevices(
                target,
                DeviceCollector(predicate, manager, target)
            )
    }
}
