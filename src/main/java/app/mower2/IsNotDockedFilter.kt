/*
 * Accepts a status only when its mower state reports no error.
 */
package app.mower2

class IsNotDockedFilter {
    suspend fun runWith(status: MowerStatus2): Boolean =
        !status.mowerState.isError
}
