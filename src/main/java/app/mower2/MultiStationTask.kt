package app.mower2

import command.response.MowerStatusResponse
import command.response.MowerStatusV0Response

/** A GPS mower's several charging stations: whether it uses them ([isHolding]), switched on and off. */
class MultiStationTask internal constructor(
    private val session: SessionManager,
    private val mower: Mower,
    private val device: MowerStatusV0Response,
) {
    fun isHolding(): Boolean = device.config.positional?.multipleChargingStations?.enabled == true

    suspend fun start() = send(true)

    suspend fun stop() = send(false)

    private suspend fun send(enabled: Boolean): MowerStatus2 = session.applyToEntry(
        mower,
        session.refresh().createProcessor(mower).setEnabled(enabled).execute() as MowerStatusResponse,
    ) { true }
}
