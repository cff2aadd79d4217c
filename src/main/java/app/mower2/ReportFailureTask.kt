/*
 * Loads the manager entry for this mower's name using the candidate response, and discards HTTP
 * and client I/O failures.
 */
package app.mower2

import api.ClientIoException
import api.HttpException
import command.response.MowerStatusResponse
import kotlinx.coroutines.CoroutineScope

internal class ReportFailureTask(
    private val manager: SessionManager,
    private val mower: Mower,
    private val candidate: MowerStatusResponse
) {

    suspend fun runWith(scope: CoroutineScope) {
        try {
            manager.loadByKey(mower.name, candidate)
        } catch (e: HttpException) {
        } catch (e: ClientIoException) {
        }
    }
}
