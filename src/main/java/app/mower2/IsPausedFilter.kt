/*
 * Accepts a status only when its mower state equals the pause state.
 */
package app.mower2

class IsPausedFilter {
    suspend fun runWith(status: MowerStatus2): Boolean =
        status.mowerState == RobotState.PAUSE
}
