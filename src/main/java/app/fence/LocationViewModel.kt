package app.fence

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.device.BaseLoadingViewModel
import app.device.CurrentMowerLocator
import app.garden.calendar.LockedValue
import app.mower2.CellularSource
import app.mower2.Location2
import app.mower2.LocationUpdate
import app.mower2.MowerStatus2
import app.mower2.MowerTimeoutException
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock

internal class LocationViewModel(
	private val manager: CurrentMowerLocator
) : BaseLoadingViewModel()
{
	/** Session for communication with the mower */
	val session = liveData<CellularSource?> {
		// Cancellation is rethrown so the liveData block stops normally; any other error is posted
		// and ends emission.
		try
		{
			// Get a reference to the mower
			val mower = manager.resolveCurrentMowerUuid().value

			// Create a session for each status and send it to the active view
			mower.fetchAndCache().collect { status ->
				// Promise a session for the given status block
				emit(status?.instantiate(CellularSource::class))
			}
		}
		catch (e: CancellationException) { throw e }
		catch (e: Throwable) { mutableErrors.postValue(e) }
	}

	/** Whether the mower reports its cellular accessory */
	val isInstalled: LiveData<Boolean> = session.map { it != null }

	/** Cellular location updates from the mower */
	val updates = liveData<LocationUpdate?> {
		try
		{
			// A failure in either collector cancels the other and reaches the catch below.
			coroutineScope {
				// Both collectors share this, so the newer timestamp wins whatever order the
				// sources arrive in.
				val lastUpdate = LockedValue<Instant?>(null)

				// Create tasks to publish the latest data from each source
				joinAll(

					/** Fetch the most recent location */
					launch {
						manager.resolveCurrentMowerUuid()
							.map { mower -> mower.startSession() }.distinctUntilChanged().collect { update ->
								lastUpdate.withLock {
									val latest = lastUpdate.value
									// Only strictly newer updates pass; an equal or older
									// timestamp is dropped.
									if (latest == null || update.timestamp > latest)
									{
										lastUpdate.value = update.timestamp
										emit(update)
									}
								}
							}
					},

					/** Fetch a cached location if one exists */
					launch {
						manager.resolveCurrentMowerUuid()
							.flatMapLatest { mower -> mower.fetchAndCache() }.distinctUntilChanged().filterNotNull().collect { status ->
								// Publish any known values
								lastUpdate.withLock {
									val latest = lastUpdate.value
									// A status without a cellular source still advances the
									// timestamp and publishes null, so an older live update
									// arriving later is dropped.
									if (latest == null || status.lastUpdate > latest)
									{
										lastUpdate.value = status.lastUpdate
										emit(status.instantiate(CellularSource::class)?.snapshot)
									}
								}
							}
					}
				)
			}
		}
		catch (e: CancellationException) { throw e }
		catch (e: Throwable) { mutableErrors.postValue(e) }
	}

	/** Direct references to locations */
	private val locations = liveData<MowerStatus2?> {
		try
		{
			// Get the mower
			val mower = manager.resolveCurrentMowerUuid().value

			// Fetch the mower state
			emit(mower.refreshState())
		}
		catch (e: CancellationException) { throw e }
		catch (e: Throwable) { mutableErrors.postValue(e) }
	}

	/** Arm the fence through the current session */
	fun refreshSession()
	{
		// Fails with UnsupportedOperationException while no session has been emitted.
		launchTask {
			(session.value ?: throw UnsupportedOperationException())
				.armFence()
		}
	}

	/** Arm the fence the mower has set */
	fun start()
	{
		launchTask { cellular().armFence() }
	}

	/** Take the fence off */
	fun stop()
	{
		launchTask { cellular().disarmFence() }
	}

	/** The cellular accessory of the mower's last status */
	private suspend fun cellular() =
		(manager.resolveCurrentMowerUuid().value.fetchAndCache().value ?: throw MowerTimeoutException())
			.instantiate(CellularSource::class) ?: throw UnsupportedOperationException()

	/** Send the fence point to the mower */
	fun sendLocation(location: Location2, safetyRadiusMeters: Int)
	{
		launchTask {
			(session.value ?: throw UnsupportedOperationException())
				.armFenceAt(location, safetyRadiusMeters)
		}
	}
}
