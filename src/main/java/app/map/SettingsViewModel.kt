package app.map

import androidx.lifecycle.MutableLiveData
import app.device.BaseLoadingViewModel
import app.device.WeedManager

class SettingsViewModel(
  private val manager: WeedManager
) : BaseLoadingViewModel() {
  /**
   * Has no initial value, so observers receive nothing until one is set.
   */
  private val state = MutableLiveData<Any>()

  companion object
}
