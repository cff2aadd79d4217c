package app.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.device.BaseLoadingViewModel
import app.device.MapManager
import app.device.UnitPreferenceStore
import app.maps.Coverage as MapCoverage
import app.mower2.Coverage
import app.mower2.MapPlot
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * ViewModel for the Coverage screen: provides mowing coverage and its start time.
 *
 * Features:
 * - Caches coverage data for a fixed period (30 seconds)
 * - Refreshes the coverage every 30 seconds in the background
 * - Thread-safe operations via mutex
 *
 * @param manager Provides the current map
 * @param preferences Provides the selected day period
 * @param polylineOptimizationStrategy Strategy for optimizing coverage segments
 */
class CoverageViewModel(
  private val manager: MapManager,
  private val preferences: UnitPreferenceStore,
  private val polylineOptimizationStrategy: ConnectivityChecker
) : BaseLoadingViewModel() {
  // Active background refresh job
  private var refreshJob: Job? = null

  // Currently loaded map ID
  private var mapId: UUID? = null

  // Latest (start time, result) pair; the result is null while it is loading
  private val mutableResult = MutableLiveData<Pair<Instant, MapCoverage?>>()

  // LiveData sources
  /**
   * Source containing the latest (start time, result) pair.
   * Starts a refresh once it becomes active.
   */
  private val resultSource: LiveData<Pair<Instant, MapCoverage?>> = liveData {
    // Connects mutableResult before refreshing, so the pair that refresh posts reaches observers
    // of this source.
    emitSource(mutableResult)
    refresh()
  }

  /** Emits the current start time. */
  val startTime: LiveData<Instant> = liveData { emitSource(resultSource.map { it.first }) }

  /** Emits the current coverage data, or null while it is loading. */
  val coverage: LiveData<MapCoverage?> = liveData { emitSource(resultSource.map { it.second }) }

  // Mutex for thread safety
  private val mutex = Mutex()

  // Coverage by start time, paired with the time it was loaded
  private val cache: MutableMap<Instant, Pair<Instant, MapCoverage>> = mutableMapOf<Instant, Pair<Instant, MapCoverage>>()

  // Private helper to fetch and process coverage data
  private suspend fun fetchCoverageData(
    map: MapPlot,
    from: Instant
  ) {
    val coverage: Coverage = map.loadBetween(from)
    val processedSlots = polylineOptimizationStrategy.simplify(coverage.slots)
    val result: MapCoverage = MapCoverage(coverage.startTime, coverage.endTime, processedSlots)
    // The load time is kept so that refresh can judge freshness; entries are keyed only by start
    // time.
    cache[from] = Instant.now() to result
    // postValue is used because this may run off the main thread.
    mutableResult.postValue(from to result)
  }

  /**
   * Loads the coverage of the current map for the selected day period
   * and restarts the background refresh.
   *
   * @param reset Whether to invalidate cached data
   */
  private fun refresh(reset: Boolean = false) {
    launchTask {
      mutex.withLock {
        // Cancels the previous loop under the lock, so only one periodic refresh runs at a time.
        refreshJob?.cancel()
        val map: MapPlot = manager.loadMap().value
        val now: ZonedDateTime = ZonedDateTime.now(ZoneId.systemDefault())
        // Start of the period, as local midnight. For example, a 3-day period on a Wednesday
        // afternoon gives Monday 00:00 in the system zone, and a 1-day period gives today's
        // midnight.
        val start: Instant = now.minusDays(preferences.getPreferredDayPeriod().days - 1L).truncatedTo(ChronoUnit.DAYS).toInstant()
        // Cache keys do not include the map, so switching maps must drop all entries.
        if (mapId != map.uuid) {
          cache.clear()
          mapId = map.uuid
        }
        if (reset) {
          cache.clear()
        }
        val cachedData: Pair<Instant, MapCoverage>? = cache[start]
        // Reused only if it was loaded at most 30 s ago. An entry loaded 20 s ago is posted again;
        // one loaded 31 s ago is fetched anew.
        if (cachedData != null && !cachedData.first.isBefore(Instant.now().minusMillis(1000L * 30))) {
          mutableResult.postValue(start to cachedData.second)
        } else {
          // Posting null first makes coverage report loading until the fetch completes.
          mutableResult.postValue(start to null)
          // If this throws, the periodic job below is never started.
          fetchCoverageData(map, start)
        }
        // The loop keeps this map and start until refresh runs again.
        refreshJob = viewModelScope.launch {
          try {
            while (true) {
              // Waits first, because the data was just posted or fetched.
              delay(30000L)
              try {
                mutex.withLock {
                  fetchCoverageData(map, start)
                }
              } catch (e: CancellationException) {
                throw e
              } catch (e: Throwable) {
                // A failed attempt does not stop the periodic refresh
              }
            }
          } catch (e: CancellationException) {
            throw e
          } catch (e: Throwable) {
            mutableErrors.postValue(e)
          }
        }
      }
    }
  }
}
