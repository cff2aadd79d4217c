/*
 * Describes a cellular module's reported state as a kotlinx.serialization model whose short wire
 * keys are mapped to readable property names by @SerialName. Only status and the firmware version
 * are required; every other section is nullable with a null default, so payloads that leave them
 * out still decode. The nested enums bind to custom serializers instead of the default name-based
 * encoding, and three of them are given a fallback entry for values they do not recognise.
 */
package app.cellular

import app.cache2.BackwardCompatibleVersionSerializer
import app.cache2.Either
import app.cache2.LocationArraySerializer
import app.garden.calendar.EnumSerializer
import app.garden.calendar.SerialNamed
import app.garden.calendar.ValueEnumSerializer
import app.garden.calendar.ValueProvider
import app.garden.calendar.serialValues
import app.garden.calendar.valueNames
import app.mower2.Location2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CellularData(
    @SerialName("stat")
    val status: String,
    @SerialName("vers")
    @Serializable(
        with = BackwardCompatibleVersionSerializer::class,
    )
    val firmwareVersion: Either<String, Double>,
    @SerialName("batt")
    val battery: Battery? = null,
    val mode: Mode? = null,
    @SerialName("geo")
    val geoFence: GeoFence? = null,
    @SerialName("gps")
    val position: Position? = null,
    val network: Network? = null,
) {
    /**
     * Encoded by its integer id through value rather than by name, so STOLEN is written as 3 and 4
     * reads back as STOLEN_POWER_SAFE.
     */
    @Serializable(with = Mode.ModeSerializer::class)
    enum class Mode(private val id: Int) : ValueProvider {
        UNSET(0),
        NORMAL(1),
        STORAGE(2),
        STOLEN(3),
        STOLEN_POWER_SAFE(4);

        override val value: Int get() = id

        // Unknown values fall back to UNSET
        object ModeSerializer : ValueEnumSerializer<Mode>(
            "ModulesData.Cellular.Mode", Mode.entries, Mode.entries.serialValues(), UNSET
        )
    }

    /**
     * All three fields are required, so a "batt" object missing any of t, v or l fails to decode.
     */
    @Serializable
    data class Battery(
        @SerialName("t")
        val temperature: Double,
        @SerialName("v")
        val voltage: Double,
        @SerialName("l")
        val charge: Int,
    )

    @Serializable
    data class GeoFence(
        @SerialName("stat")
        val status: GeoFenceStatus,
    ) {
        /**
         * Wire strings such as "in" map to INSIDE, and UNKNOWN is passed in the same position
         * where ModeSerializer passes UNSET as its fallback.
         */
        @Serializable(with = GeoFenceStatus.GeoFenceStatusSerializer::class)
        enum class GeoFenceStatus(override val serialName: String) :
            SerialNamed {
            UNKNOWN("unk"), UNSET("unset"), INSIDE("in"), UNSTABLE("unstable"), OUTSIDE("out");

            object GeoFenceStatusSerializer : EnumSerializer<GeoFenceStatus>(
                "ModulesData.Cellular.GeoFence.Status",
                GeoFenceStatus.entries,
                GeoFenceStatus.entries.valueNames(),
                UNKNOWN
            )
        }
    }

    /**
     * status, ICCID and rssi have no defaults, so a network object without them fails to decode,
     * while mode and IMSI may be absent.
     */
    @Serializable
    data class Network(
        val status: NetworkStatus,
        val mode: NetworkMode? = null,
        @SerialName("ICCID")
        val iccid: String,
        @SerialName("IMSI")
        val imsi: String? = null,
        @SerialName("rssi")
        val receivedSignalStrength: Int,
    ) {
        @Serializable(with = NetworkMode.NetworkModeSerializer::class)
        enum class NetworkMode(override val serialName: String) : SerialNamed {
            /**
             * The wire names differ from the constant names in places, so "Cat-M1" maps to CAT_M1.
             */
            GSM("GSM"), GPRS("GPRS"), EDGE("EDGE"), CAT_M1("Cat-M1"), CAT_NB1("Cat-NB1"), NONE("NONE"), UNKNOWN(
                "UNK"
            );

            object NetworkModeSerializer : EnumSerializer<NetworkMode>(
                "ModulesData.Cellular.Network.Mode",
                NetworkMode.entries,
                NetworkMode.entries.valueNames(),
                UNKNOWN
            )
        }

        @Serializable(with = NetworkStatus.NetworkStatusSerializer::class)
        enum class NetworkStatus(override val serialName: String) :
            SerialNamed {
            CONNECTED("connected"), DISCONNECTED("disconnected");

            /**
             * Unlike the other enum serializers here, no fallback entry is passed, so only
             * "connected" and "disconnected" are listed.
             */
            object NetworkStatusSerializer : EnumSerializer<NetworkStatus>(
                "ModulesData.Cellular.Network.Status",
                NetworkStatus.entries,
                NetworkStatus.entries.valueNames()
            )
        }
    }

    /**
     * The "coo" value is read through LocationArraySerializer into a Location2, and it stays null
     * when the key is absent.
     */
    @Serializable
    data class Position(
        @SerialName("coo")
        @Serializable(
            with = LocationArraySerializer::class,
        )
        val coordinates: Location2? = null,
    )
}
