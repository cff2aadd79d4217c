/*
 * Builds feature controllers for one mower from its status response. Each create method checks a
 * mower capability flag and the status fields the feature needs, and throws
 * UnsupportedOperationException if any is missing. Objects are built with the session held at that
 * moment, and handle replaces that session. Several features accept only V0 responses, while zone
 * tasks branch on V0 and V1.
 */
package app.mower2

import app.cache2.EventHandler
import app.connection.ConnectionType
import command.response.MowerStatusResponse
import command.response.MowerStatusV0Response
import command.response.MowerStatusV1Response

class TaskFactory internal constructor(
	var session: SessionManager,
	private val mower: Mower,
	private val device: MowerStatusResponse,
) : EventHandler {
	override fun handle(sessionManager: SessionManager) { session = sessionManager }

	fun createAutoLock(): AutoLock {
		// The display null check is what the later !! depends on; without it, a missing display
		// throws NullPointerException instead of UnsupportedOperationException.
		if (!mower.supportsCapability(FeatureFlag.AUTO_LOCK) || device.config.display == null)
			throw UnsupportedOperationException("Auto Lock not supported")
		return AutoLock(device.config.display!!).apply {
			weed = this@TaskFactory.session
			mower = this@TaskFactory.mower
		}
	}

	fun createGpsBoundary(): BoundaryTrainer {
		// The V0 type check smart-casts device so its positional fields can be read, and both data
		// and config must carry a boundary.
		if (!mower.supportsCapability(FeatureFlag.GPS_BOUNDARY) || device !is MowerStatusV0Response || device.data.positional?.boundary == null || device.config.positional?.boundary == null)
			throw UnsupportedOperationException("GPS Boundary not supported")
		return BoundaryTrainer(session, mower, device)
	}

	fun createFastDock(): MowingController {
		if (!mower.supportsCapability(FeatureFlag.FAST_DOCK) || device !is MowerStatusV0Response || device.data.positional?.fastDocking == null || device.config.positional?.fastDocking == null)
			throw UnsupportedOperationException("Fast docking not supported")
		return MowingController(session, mower, device)
	}

	/**
	 * A null connectivity counts as allowed, so a mower with LOCK passes when it reports no
	 * connection type; any type other than WIFI yields false.
	 */
	fun isLockEnabled(): Boolean =
		mower.supportsCapability(FeatureFlag.LOCK) && (device.data.connectivity == null || device.data.connectivity == ConnectionType.WIFI)

	val statusFlag: Boolean? get() = device.data.locked

	fun createMultiStation(): MultiStationTask {
		if (!mower.supportsCapability(FeatureFlag.MULTI_DOCK) || device !is MowerStatusV0Response || device.config.positional?.multipleChargingStations == null)
			throw UnsupportedOperationException("Multiple stations not supported")
		return MultiStationTask(session, mower, device)
	}

	fun createOneTimeScheduler(): OneTimeScheduler {
		if (!mower.supportsCapability(FeatureFlag.ONE_TIME_SCHEDULER))
			throw UnsupportedOperationException("One Time Scheduler not supported")
		return OneTimeScheduler(device.config.timetable.limits).apply {
			session = this@TaskFactory.session
			setMower(mower)
		}
	}

	val batteryLimit: Int get() = device.config.priority

	suspend fun run(force: Boolean = true, lock: AutoLock? = null) {
		session.updateLanlator(mower, this, force, lock)
	}

	/**
	 * V0 needs MULTI_ZONE_WIRED plus zone and sequence config and yields a MowerScheduler. V1
	 * needs MULTI_ZONE_TAG and yields MultiZonePassages, with an empty list when the data has no
	 * zones.
	 */
	suspend fun createZoneTask() = when (device) {
		is MowerStatusV0Response -> if (
			!mower.supportsCapability(FeatureFlag.MULTI_ZONE_WIRED) ||
			device.config.multiZone == null ||
			device.config.multiZoneSequence == null
		) throw UnsupportedOperationException("Multi Zone not supported")
		else MowerScheduler(session, mower, device)
		is MowerStatusV1Response -> if (
			!mower.supportsCapability(FeatureFlag.MULTI_ZONE_TAG) ||
			device.config.multiZone == null
		) throw UnsupportedOperationException("Multi Zone not supported")
		else MultiZonePassages.create(session, mower, device.config.multiZone ?: throw UnsupportedOperationException("Multi Zone not supported"), device.data.multiZone ?: emptyList(), null)
	}

	suspend fun collectZones(): MowerScheduler2 {
		// Unsupported features and PassageException both fall back to no indices, so the scheduler
		// is still built. For V0, a zone count of 3 gives {0, 1, 2}. For V1, zone ids are used and
		// toSet drops repeats.
		val indices = try {
			when (val zones = createZoneTask()) {
				is MultiZonePassages -> zones.zones.map { z -> z.id }
				is MowerScheduler -> 0 until zones.buildZoneConfig().zoneCount
			}
		} catch (e: PassageException) {
			emptyList()
		} catch (e: UnsupportedOperationException) {
			emptyList()
		}
		return MowerScheduler2(device.config.timetable, indices.toSet()).apply {
			handle(this@TaskFactory.session)
			mower = this@TaskFactory.mower
		}
	}

	suspend fun executeIndexed(seconds: Int) {
		session.startRainDelay(mower, seconds)
	}

}
