package command.response

import app.mower2.Mower
import app.schedule.DaySchedule
import app.status.MowerStatus
import response.MowerResponse
import java.time.Instant

/** A mower's status (`cfg` and `dat`), in either protocol version. */
sealed interface MowerStatusResponse : MowerResponse {
    val config: DaySchedule
    val data: MowerStatus

    /** When the mower says it sent this, read from the status itself. */
    fun parseReceivedAt(mower: Mower): Instant
}
