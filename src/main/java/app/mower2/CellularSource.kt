/*
 * Holds a mower's or head's cellular module state and its geofence settings, and arms, clears or
 * reads that fence. process resolves a MowerInfo into an ItemHolder and throws when resolution
 * yields no value; processOther then records the holder's item and copies two models, the live
 * cellular data and the fence configuration. Every reader except hasFence throws
 * UnsupportedOperationException until both models are set, so processing must run before any
 * getter, snapshot or fence command. Fence commands also need the stored item to be a Mower,
 * because only its api is called.
 */
package app.mower2

import app.cellular.CellularData
import app.cellular.CellularConfig as FenceInfo
import app.garden.calendar.instant

class CellularSource :
    ProductCheck("cellular") {
    /**
     * Live module data, the source of mode, network, geofence status, position and status code;
     * null until processOther sees a supported holder.
     */
    private var cellularData: CellularData? = null
    /**
     * Fence configuration holding the armed flag and the details (a distance, or a location plus a
     * radius).
     */
    private var fenceInfo: FenceInfo? = null

    override fun isReady(): Boolean = cellularData != null && fenceInfo != null

    /**
     * A Mower with no fetched value throws a timeout exception and a Head with no resolved value
     * throws a state exception; neither case reaches processOther.
     */
    override suspend fun process(v: MowerInfo) =
        processOther(
            when (v) {
                is Mower -> v.fetchAndCache().value ?: throw MowerTimeoutException()
                is Head -> v.resolveAll().value ?: throw MowerStateException()
            },
        )

    override suspend fun processOther(w: ItemHolder) {
        // The item is replaced for any holder, but the two models change only for the two holder
        // types below, so any other holder leaves the earlier models in place.
        item = w.item

        when (w) {
            is MowerStatus2 -> {
                // For a MowerStatus2, the first element of the pair supplies the data and the
                // second supplies the configuration.
                cellularData = w.stats.first.timing
                fenceInfo = w.stats.second.timing
            }

            is HeadStatus -> {
                cellularData = w.status.data.modules.cellular
                fenceInfo = w.status.config.modules.cellular
            }
        }
    }

    suspend fun armFence() {
        if (!isReady()) throw UnsupportedOperationException("Cellular not available")

        // Any item that is not a Mower is rejected, even when the module is ready.
        val item = item as? Mower ?: throw UnsupportedOperationException("Fence not supported")

        // Passes false with no location or radius, whereas armFenceAt passes true together with
        // both.
        item.api.setFence(item, false)
    }

    suspend fun disarmFence() {
        if (!isReady()) throw UnsupportedOperationException("Cellular not available")

        val item = item as? Mower ?: throw UnsupportedOperationException("Fence not supported")

        item.api.clearFence(item)
    }

    suspend fun armFenceAt(
        location: Location2,
        radius: Int,
    ) {
        if (!isReady()) throw UnsupportedOperationException("Cellular not available")

        val item = item as? Mower ?: throw UnsupportedOperationException("Fence not supported")

        item.api.setFence(item, true, location, radius)
    }

    fun getFenceConfiguration(): FenceConfiguration? {
        if (!isReady()) throw UnsupportedOperationException("Cellular not available")

        // The !! cannot fail after the isReady check; missing details mean there is no
        // configuration.
        val fence = fenceInfo!!.details ?: return null

        // Distance takes precedence: details with distance 50 and also location plus radius 20
        // yield FenceDistanceConfiguration(50), while a location without a radius yields null.
        if (fence.distance != null) {
            return FenceDistanceConfiguration(fence.distance)
        }

        if (fence.location != null && fence.radius != null) {
            return FenceLocationConfiguration(fence.location, fence.radius)
        }

        return null
    }

    fun hasFence(): Boolean {
        // Unlike the other readers, this one skips isReady and never throws; a missing
        // configuration, or an armed flag that is false or null, yields false.
        val fence = fenceInfo

        if (fence?.isArmed != true) return false

        val hasLocation = fence?.details?.radius != null && fence?.details?.location != null
        val hasDistance = fence?.details?.distance != null

        // An armed fence whose details hold neither a distance nor a complete location and radius
        // pair still counts as no fence.
        if (!(hasLocation || hasDistance)) return false

        return true
    }

    fun getFenceStatus(): FenceStatus {
        if (!isReady()) throw UnsupportedOperationException("Cellular not available")

        // The geoFence entry must be present, because the !! throws NullPointerException when it
        // is null.
        return FenceStatus.fromModel(cellularData!!.geoFence!!.status)
    }

    fun getCellularMode(): CellularMode {
        if (!isReady()) throw UnsupportedOperationException("Cellular not available")

        // A ready module without a mode throws IllegalStateException, not
        // UnsupportedOperationException.
        return CellularMode.fromModel(cellularData!!.mode ?: throw IllegalStateException("Cellular Mode is null"))
    }

    fun getNetwork(): Network {
        if (!isReady()) throw UnsupportedOperationException("Cellular not available")

        // A ready module with no network part throws NetworkComponentException.
        val network = cellularData!!.network ?: throw NetworkComponentException("Network component not available")

        // connected is true only for CONNECTED, and a null model mode stays null instead of
        // mapping to UNKNOWN.
        return Network(
            connected = network.status == CellularData.Network.NetworkStatus.CONNECTED,
            mode = network.mode?.let { NetworkMode.fromModel(it) },
            iccid = network.iccid,
            receivedSignalStrength = network.receivedSignalStrength,
        )
    }

    fun getLocation(): Location2? {
        if (!isReady()) throw UnsupportedOperationException("Cellular not available")

        // Returns null when the position or its coordinates are absent.
        return cellularData?.position?.coordinates
    }

    /**
     * Rebuilt on every read with the current time. hasFence runs first and cannot throw, but
     * getFenceStatus then throws if the module is not ready, so a snapshot needs both models, a
     * geoFence entry and a non-null mode.
     */
    val snapshot: CacheMatch
        get() =
            CacheMatch(
                instant = instant(),
                hasFence = hasFence(),
                geoFenceStatus = getFenceStatus(),
                cellularMode = getCellularMode(),
                location = getLocation(),
            )

    fun getStatus(): OperationStatus {
        if (!isReady()) throw UnsupportedOperationException("Cellular not available")

        return OperationStatus.fromCode(cellularData!!.status)
    }

    /**
     * Configuration for different fence types
     */
    sealed interface FenceConfiguration

    data class FenceDistanceConfiguration(
        val distance: Int,
    ) : FenceConfiguration

    data class FenceLocationConfiguration(
        val location: Location2,
        val radius: Int,
    ) : FenceConfiguration

    /**
     * Status of the operation with an additional code
     */
    enum class OperationStatus(
        private val code: String,
    ) {
        OK("ok"),
        ERROR("err"),
        UNKNOWN("unk"),
        ;

        companion object {
            /**
             * Matches the code exactly and case-sensitively: "err" gives ERROR, while "ERR" or any
             * unlisted code gives UNKNOWN.
             */
            fun fromCode(code: String): OperationStatus = entries.find { it.code == code } ?: UNKNOWN
        }
    }

    enum class FenceStatus {
        UNKNOWN,
        UNSET,
        INSIDE,
        UNSTABLE,
        OUTSIDE,
        ;

        /**
         * Maps name for name; fromModel is its inverse, so a round trip returns the same constant.
         */
        fun toModel(): CellularData.GeoFence.GeoFenceStatus =
            when (this) {
                UNKNOWN -> CellularData.GeoFence.GeoFenceStatus.UNKNOWN
                UNSET -> CellularData.GeoFence.GeoFenceStatus.UNSET
                INSIDE -> CellularData.GeoFence.GeoFenceStatus.INSIDE
                UNSTABLE -> CellularData.GeoFence.GeoFenceStatus.UNSTABLE
                OUTSIDE -> CellularData.GeoFence.GeoFenceStatus.OUTSIDE
            }

        companion object {
            fun fromModel(status: CellularData.GeoFence.GeoFenceStatus): FenceStatus =
                when (status) {
                    CellularData.GeoFence.GeoFenceStatus.UNKNOWN -> UNKNOWN
                    CellularData.GeoFence.GeoFenceStatus.UNSET -> UNSET
                    CellularData.GeoFence.GeoFenceStatus.INSIDE -> INSIDE
                    CellularData.GeoFence.GeoFenceStatus.UNSTABLE -> UNSTABLE
                    CellularData.GeoFence.GeoFenceStatus.OUTSIDE -> OUTSIDE
                }
        }
    }

    enum class CellularMode {
        UNSET,
        NORMAL,
        STORAGE,
        STOLEN,
        STOLEN_POWER_SAFE,
        ;

        /**
         * Maps name for name; fromModel is its inverse, so converting a mode to the model and back
         * gives the same constant.
         */
        fun toModel(): CellularData.Mode =
            when (this) {
                UNSET -> CellularData.Mode.UNSET
                NORMAL -> CellularData.Mode.NORMAL
                STORAGE -> CellularData.Mode.STORAGE
                STOLEN -> CellularData.Mode.STOLEN
                STOLEN_POWER_SAFE -> CellularData.Mode.STOLEN_POWER_SAFE
            }

        companion object {
            fun fromModel(mode: CellularData.Mode): CellularMode =
                when (mode) {
                    CellularData.Mode.UNSET -> UNSET
                    CellularData.Mode.NORMAL -> NORMAL
                    CellularData.Mode.STORAGE -> STORAGE
                    CellularData.Mode.STOLEN -> STOLEN
                    CellularData.Mode.STOLEN_POWER_SAFE -> STOLEN_POWER_SAFE
                }
        }
    }

    enum class NetworkMode {
        GSM,
        GPRS,
        EDGE,
        CAT_M1,
        CAT_NB1,
        NONE,
        UNKNOWN,
        ;

        companion object {
            /**
             * Only the model-to-local direction exists, and every model value maps to the constant
             * of the same name.
             */
            fun fromModel(mode: CellularData.Network.NetworkMode): NetworkMode =
                when (mode) {
                    CellularData.Network.NetworkMode.GSM -> GSM
                    CellularData.Network.NetworkMode.GPRS -> GPRS
                    CellularData.Network.NetworkMode.EDGE -> EDGE
                    CellularData.Network.NetworkMode.CAT_M1 -> CAT_M1
                    CellularData.Network.NetworkMode.CAT_NB1 -> CAT_NB1
                    CellularData.Network.NetworkMode.NONE -> NONE
                    CellularData.Network.NetworkMode.UNKNOWN -> UNKNOWN
                }
        }
    }

    data class Network(
        val connected: Boolean,
        val mode: NetworkMode?,
        val iccid: String,
        val receivedSignalStrength: Int,
    )

    /**
     * Thrown by getNetwork when a ready module has no network data; it is unchecked, and its
     * message and cause are both optional.
     */
    class NetworkComponentException(
        message: String? = null,
        cause: Throwable? = null,
    ) : RuntimeException(message, cause)
}
