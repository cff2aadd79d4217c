/*
 * Validates an address, then looks up the account through the initialized instance inside
 * launchTask, and publishes the outcome through read-only LiveData.
 */
package app.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device.BaseLoadingViewModel
import app.device.NotificationHandler
import app.validation.EmailValidation

class EmailViewModel(private val manager: NotificationHandler) : BaseLoadingViewModel() {

    private val mutableResult = MutableLiveData<Boolean?>()
    val result: LiveData<Boolean?> = mutableResult

    fun sendEmail(email: String) = launchTask {
        val value = EmailValidation.validate(email)
        // The lookup is given the return value of validate rather than the raw address.
        mutableResult.value = manager.getInitializedInstance().lookupAccount(value)
    }
}
