package app.battery

import app.cache2.BoolIntSerializer
import app.garden.calendar.ValueEnumSerializer
import app.garden.calendar.ValueProvider
import app.garden.calendar.serialValues
import dev.drewhamilton.poko.Poko
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The short serial names form the stored format. Properties can be renamed, but changing a
 * SerialName breaks existing data. Input without "m" decodes as false because of the default.
 */
@Serializable
@Poko
class BatteryInfo(
    @SerialName("t") val temperature: Double,
    @SerialName("v") val voltage: Double,
    @SerialName("p") val charge: Int,
    @SerialName("nr") val numberOfRecharges: Int,
    @SerialName("c") val status: Status,
    @SerialName("m")
    @Serializable(with = BoolIntSerializer::class) val maintenanceCharge: Boolean = false,
) {
    /**
     * Statuses are serialized by their integer value, so keep these numbers unchanged.
     */
    @Serializable(Status.StatusSerializer::class)
    enum class Status(override val value: Int) : ValueProvider {
        OK(0),
        CHARGING(1),
        ERROR(2),
        ;

        object StatusSerializer : ValueEnumSerializer<Status>(
            "BatteryInfo.Status",
            Status.entries,
            Status.entries.serialValues(),
            Status.ERROR,
        )
    }
}
