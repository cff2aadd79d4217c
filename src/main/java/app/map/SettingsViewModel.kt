/*
 * Settings screen ViewModel holding a notification handler and one state holder.
 */
package app.map

import androidx.lifecycle.MutableLiveData
import app.device.BaseLoadingViewModel
import app.device.NotificationHandler

class SettingsViewModel(
  private val manager: NotificationHandler
) : BaseLoadingViewModel() {
  /**
   * Created without an initial value, so its value reads null until set.
   */
  private val state = MutableLiveData<Any>()

  companion object
}
