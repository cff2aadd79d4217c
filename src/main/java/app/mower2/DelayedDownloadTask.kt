/*
 * Wraps ReportFailureTask in a 15-second timeout, so one load for a candidate cannot run
 * unbounded.
 */
package app.mower2

import command.response.MowerStatusResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

internal class DelayedDownloadTask(
    private val manager: SessionManager,
    private val mower: Mower,
    private val candidate: MowerStatusResponse
) {

    suspend fun runWith(scope: CoroutineScope) {
        // After 15000 ms withTimeout cancels the inner task and throws
        // TimeoutCancellationException out of runWith.
        withTimeout(15000L) {
            ReportFailureTask(
                manager,
                mower,
                candidate
            ).runWith(this)
        }
    }
}
