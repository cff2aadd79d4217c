package app.mower2

import app.cache2.EventHandler
import app.connection.ConnectionType
import command.response.MowerStatusResponse
import command.response.MowerStatusV0Response
import command.response.MowerStatusV1Response

class TaskFactory internal constructor(
	override var session: SessionManager,
	private val mower: Mower,
	private val device: MowerStatusResponse,
) : EventHandler {

	fun createAutoLock(): AutoLock {
		// The capability flag alone is not enough; the device config must also carry an autoLock
		// entry, which keeps the !! below from throwing.
		if (!mower.supportsCapability(FeatureFlag.AUTO_LOCK) || device.config.autoLock == null)
			throw UnsupportedOperationException("Auto Lock not supported")
		return AutoLock(device.config.autoLock!!).apply {
			session = this@TaskFactory.session
			setMower(mower)
		}
	}

	fun createGpsBoundary(): BoundaryTrainer {
		// Only V0 responses qualify, and both the reported data and the config need a boundary.
		if (!mower.supportsCapability(FeatureFlag.GPS_BOUNDARY) || device !is MowerStatusV0Response || device.data.positional?.boundary == null || device.config.positionalConfig?.boundary == null)
			throw UnsupportedOperationException("GPS Boundary not supported")
		return BoundaryTrainer(session, mower, device)
	}

	fun createFastDock(): MowingController {
		if (!mower.supportsCapability(FeatureFlag.FAST_DOCK) || device !is MowerStatusV0Response || device.data.positional?.fastDocking == null || device.config.positionalConfig?.fastDocking == null)
			throw UnsupportedOperationException("Fast docking not supported")
		return MowingController(session, mower, device)
	}

	fun isLockEnabled(): Boolean =
		mower.supportsCapability(FeatureFlag.LOCK) && (device.data.connectionType == null || device.data.connectionType == ConnectionType.WIFI)

	fun getStatusFlag(): Boolean? = device.data.statusFlag

	fun createMultiStation(): MultiStationTask {
		if (!mower.supportsCapability(FeatureFlag.MULTI_DOCK) || device !is MowerStatusV0Response || device.config.positionalConfig?.multipleChargingStations == null)
			throw UnsupportedOperationException("Multiple stations not supported")
		return MultiStationTask(session, mower, device)
	}

	fun createOneTimeScheduler(): OneTimeSchedulerTask {
		if (!mower.supportsCapability(FeatureFlag.ONE_TIME_SCHEDULER))
			throw UnsupportedOperationException("One Time Scheduler not supported")
		return OneTimeSchedulerTask(device.config.schedules.oneTimeSchedule).apply {
			session = this@TaskFactory.session
			setMower(mower)
		}
	}

	fun getBatteryLimit(): Int = device.config.batteryLimit

	suspend fun run(force: Boolean = true, lock: AutoLock? = null) {
		session.updateLanlator(mower, this, force, lock)
	}

	/**
	 * The when has no else branch, so V0 and V1 are the only response types it handles: V0 builds
	 * wired zones, V1 builds tag-based passages.
	 */
	suspend fun createZoneTask() = when (device) {
		is MowerStatusV0Response -> if (
			!mower.supportsCapability(FeatureFlag.MULTI_ZONE_WIRED) ||
			device.config.wiredZones == null ||
			device.config.wiredPassages == null
		) throw UnsupportedOperationException("Multi Zone not supported")
		else MowerScheduler(session, mower, device)
		is MowerStatusV1Response -> if (
			!mower.supportsCapability(FeatureFlag.MULTI_ZONE_TAG) ||
			device.config.multiZoneConfig == null
		) throw UnsupportedOperationException("Multi Zone not supported")
		else MultiZonePassages.create(session, mower, device.config.multiZoneConfig ?: throw UnsupportedOperationException("Multi Zone not supported"), device.data.zones ?: emptyList(), device.config.fetchLimit)
	}

	/**
	 * A device with no usable zone setup still gets a scheduler, just with an empty index list.
	 */
	suspend fun collectZones(): MowerScheduler2 {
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
		return MowerScheduler2(device.config.schedules, indices.toList()).apply {
			session = this@TaskFactory.session
			setMower(mower)
		}
	}

	suspend fun executeIndexed(seconds: Int) {
		session.startRainDelay(mower, seconds)
	}

}
