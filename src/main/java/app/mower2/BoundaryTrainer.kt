/*
 * Drives boundary training for one mower. It decides from a status snapshot whether training may
 * begin, sends training options through the session manager, and keeps per-corner progress in the
 * primary cache under one key. BoundaryTrainer checks the mower state and builds or restores a
 * TrainingSession. The session walks the enabled corners in index order, records each GPS corner,
 * and saves its state after every step so it can be rebuilt later by restoreSession. Both classes
 * swap in a new SessionManager when handle is called.
 */
package app.mower2

import app.cache2.EventHandler
import app.cache2.InstantIsoSerializer
import app.cache2.LocationListSerializer
import app.garden.calendar.EnumSerializer
import app.garden.calendar.SerialNamed
import app.garden.calendar.instant
import app.garden.calendar.valueNames
import java.time.Duration
import java.time.Instant
import command.response.MowerStatusV0Response
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable

class BoundaryTrainer(
    var weed: SessionManager,
    private var mower: Mower,
    private val value: MowerStatusV0Response
): EventHandler {
    override fun handle(sessionManager: SessionManager) { weed = sessionManager }

    /**
     * Returns true only when the state derived from the snapshot is HOME, CHARGING or
     * SCHEDULE_DISABLED; any other state blocks createSession.
     */
    fun canTrain(): Boolean {
        val workingStates = listOf(
            RobotState.HOME,
            RobotState.CHARGING,
            RobotState.SCHEDULE_DISABLED
        )

        with(value.data) {
            // The last three arguments are fixed, so the result depends only on the reported
            // status, error, battery and scheduler values.
            val currentState = StateWrapper(
                lastStatus,
                lastError,
                battery.status,
                battery.maintenanceCharge,
                this@BoundaryTrainer.value.config.scheduler.isActive,
                null, CameraStatus.CameraError.UNKNOWN.code, false
            )
            return currentState.state in workingStates
        }
    }

    /**
     * Turns training mode off and drops any saved session progress, so a later hasTrainingConfig
     * returns false.
     */
    suspend fun startTraining() {
        weed.updateOptions(mower = mower, trainingMode = false, trainingCorner = 0)
        weed.primaryCache.clear("config.boundary.training")
    }

    suspend fun reset() {
        weed.updateOptions(mower = mower, trainingMode = true)
    }

    val nextTrainingTime
        get() = run {
            // The second check reads positional and boundary with !!, but only runs once
            // cornerIndex is non-zero. Example: offset 120 and receivedAt 10:00:00 give 10:02:00.
            if (cornerIndex == 0 || value.data.positional!!.boundary!!.offset == 0) null else
                (value.receivedAt ?: value.parseReceivedAt(mower))
                    .plus(Duration.ofSeconds(value.data.positional!!.boundary!!.offset.toLong()))
        }

    val cornerIndex: Int
        get() = value.config.positional?.boundary?.acquiring ?: 0

    val corners: List<Location2?>
        get() = value.config.positional?.boundary?.coordinates ?: listOf(null, null, null, null)

    val isTrainingDone
        get() = value.config.positional?.boundary?.enabled ?: false

    /**
     * A stored value that fails to decode is deleted and counts as no config, so the next call
     * sees a clean cache.
     */
    suspend fun hasTrainingConfig(): Boolean {
        return try {
            weed.primaryCache.load(
                key = "config.boundary.training",
                serializer = TrainingSession.Storage.serializer()
            ) != null
        } catch (e: SerializationException) {
            weed.primaryCache.clear("config.boundary.training")
            false
        }
    }

    /**
     * cornersToTrain is passed on as the enabled map, and any saved progress is cleared so a new
     * session starts fresh.
     */
    suspend fun train(cornersToTrain: List<Boolean>? = null) {
        weed.updateOptions(mower = mower, trainingMode = true, enabledMap = cornersToTrain, trainingCorner = 0)
        weed.primaryCache.clear("config.boundary.training")
    }

    /**
     * The checks run in order: size first, then at least one enabled corner, then mower state. The
     * corners list is copied, so the session's edits do not change this trainer's view.
     */
    fun createSession(mode: TrainingSession.Mode, cornersToTrain: List<Boolean>): TrainingSession {
        if (cornersToTrain.size != 4) {
            throw InvalidCornerCountException(
                actual = cornersToTrain.size,
                expected = 4
            )
        }

        if (cornersToTrain.all { it == false }) throw NoTrainedCornerException()
        if (!canTrain()) throw MowerNotAcquirableException()

        return TrainingSession(
            weed = weed,
            mower = mower,
            cornersToTrain = cornersToTrain,
            mode = mode,
            corners = corners.toMutableList()
        )
    }

    /**
     * Both a missing entry and an undecodable one end in TrainingNotStoredException. The
     * undecodable entry is also removed from the cache.
     */
    suspend fun restoreSession(): TrainingSession {
        try {
            val trainingProgress: TrainingSession.Storage? = weed.primaryCache.load(
                key = "config.boundary.training",
                serializer = TrainingSession.Storage.serializer()
            )

            return trainingProgress?.let {
                TrainingSession.create(weed = weed, mower = mower, storage = it)
            } ?: throw TrainingNotStoredException()
        } catch (e: SerializationException) {
            weed.primaryCache.clear("config.boundary.training")

            throw TrainingNotStoredException()
        }
    }

    class TrainingSession (
        var weed: SessionManager,
        private var mower: Mower,
        val cornersToTrain: List<Boolean>,
        val mode: Mode,
        private val corners: MutableList<Location2?>
    ): EventHandler {
        override fun handle(sessionManager: SessionManager) { weed = sessionManager }

        var startTime: Instant? = null
        /**
         * Starts at the first enabled corner. Once no enabled corner remains, it is -1.
         */
        var cornerIndex = cornersToTrain.indexOf(element = true)

        val isFinished get() = (cornerIndex < 0)

        suspend fun prepareCorner() {
            weed.updateOptions(mower = mower, trainingMode = true, trainingCorner = 0)
            weed.primaryCache.clear("config.boundary.training")
        }

        /**
         * Needs startTime, which only finish or a restored Storage sets. The device gets a 1-based
         * corner number, so index 2 is sent as 3.
         */
        suspend fun trainCorner() {
            if (startTime == null) throw TrainingNotStartedException()
            if (cornerIndex <= -1) throw CornersLimitReachedException()

            if (mode == Mode.DRIVE) weed.waitForResult(mower)

            weed.updateOptions(mower = mower, trainingMode = true, trainingCorner = cornerIndex + 1)
        }

        /**
         * Reads the live GPS boundary and keeps only the current corner's point. For enabled flags
         * [true,false,true,false], successive calls move cornerIndex 0 → 2 → -1. State is saved
         * after each move.
         */
        suspend fun advanceCorner() {
            if (cornerIndex <= -1) throw CornersLimitReachedException()

            val status = weed.createSession(mower)
            corners[cornerIndex] = status.mapController.createGpsBoundary().corners[cornerIndex]

            when (mode) {
                Mode.CARRY -> weed.updateOptions(mower = mower, trainingMode = true, trainingCorner = 0)
                Mode.DRIVE -> weed.driveMower(mower)
            }

            // Next enabled corner
            cornerIndex = cornersToTrain.withIndex()
                .firstOrNull { (index, enabled) -> index > cornerIndex && enabled }?.index ?: -1
            saveState()
        }

        /**
         * Moves past the current corner without recording its position, then saves.
         */
        suspend fun resume() {
            if (startTime == null) throw TrainingNotStartedException()
            if (cornerIndex <= -1) throw CornersLimitReachedException()

            // Next enabled corner
            cornerIndex = cornersToTrain.withIndex()
                .firstOrNull { (index, enabled) -> index > cornerIndex && enabled }?.index ?: -1
            saveState()
        }

        suspend fun finish() {
            when (mode) {
                Mode.CARRY -> weed.updateOptions(mower = mower, trainingMode = true, trainingCorner = 0)
                Mode.DRIVE -> weed.driveMower(mower)
            }

            // Set after the mode-specific command, and saved at once. This is what permits
            // trainCorner and resume afterwards.
            startTime = instant()
            saveState()
        }

        /**
         * Writes the whole session under the same key that hasTrainingConfig, restoreSession and
         * the clear calls use.
         */
        private suspend fun saveState() {
            weed.primaryCache.save(
                key = "config.boundary.training",
                value = Storage(cornersToTrain, mode, startTime, cornerIndex, corners),
                serializer = Storage.serializer()
            )
        }
        
        @Serializable
        @SerialName("com.positecgroup.weed.Boundary.Training.Storage")
        data class Storage(
            val cornersToTrain: List<Boolean>,
            val mode: Mode,
            @Serializable(with = InstantIsoSerializer::class)
            val startTime: Instant?,
            val cornerIndex: Int,
            @Serializable(with = LocationListSerializer::class)
            val corners: List<Location2?>,
        )

        companion object TrainingSessionFactory {
            fun create(weed: SessionManager, mower: Mower, storage: Storage) =
                TrainingSession(
                    weed = weed,
                    mower = mower,
                    cornersToTrain = storage.cornersToTrain,
                    mode = storage.mode,
                    corners = storage.corners.toMutableList()
                ).apply {
                    // These override the defaults from the constructor, so a restored cornerIndex
                    // of -1 keeps the session finished.
                    startTime = storage.startTime
                    cornerIndex = storage.cornerIndex
                }
        }

        /**
         * Encodes each mode by its serialName ("carry" or "drive") rather than by the enum
         * constant name.
         */
        @Serializable(with = Mode.ModeSerializer::class)
        enum class Mode(override val serialName: String): SerialNamed {
            CARRY("carry"),
            DRIVE("drive");

            object ModeSerializer: EnumSerializer<Mode>(
                "Boundary.Training.Mode",
                entries,
                entries.valueNames()
            )
        }
    }
}
