/*
 * Holds the schedule screen's state in private MutableLiveData fields, each created with a fixed
 * default, alongside a mutex and the Mode enum, while extending BaseLoadingViewModel.
 */
package app.map

import androidx.lifecycle.MutableLiveData
import app.device.BaseLoadingViewModel
import app.device.MapManager
import app.device.NotificationHandler
import app.garden.calendar.Weekday
import kotlinx.coroutines.sync.Mutex

/**
 * ViewModel for the schedule screen.
 */
class ScheduleViewModel(
  private val mapManager: MapManager,
  private val weedManager: NotificationHandler
) : BaseLoadingViewModel() {
  /**
   * Enum representing the modes of the schedule screen.
   */
  @Suppress("MemberVisibilityCanBePrivate", "unused")
  enum class Mode {
    /**
     * TIME is the first mode and the one the mode field starts in.
     */
    TIME,
    MOWER,
    ZONES,
    READY
  }

  // Mutex for thread safety
  private val mutex = Mutex()

  /**
   * Typed Any?, these holders accept values of any kind and start as null.
   */
  private val selection = MutableLiveData<Any?>(null)
  private val detail = MutableLiveData<Any?>(null)
  private val mode = MutableLiveData(Mode.TIME)
  private val isEnabled = MutableLiveData(true)
  private val weekday = MutableLiveData(Weekday.MONDAY)
  private val isBusy = MutableLiveData(false)
  private val current = MutableLiveData<Any?>(null)
  private val pending = MutableLiveData<Any?>(null)
  /**
   * These lists start as an empty list rather than null.
   */
  private val items = MutableLiveData<List<Any>>(emptyList())
  private val selectedItem = MutableLiveData<Any?>(null)
  private val options = MutableLiveData<List<Any>>(emptyList())
  private val history = MutableLiveData<List<Any>>(emptyList())
  private val result = MutableLiveData<Any?>(null)
}
