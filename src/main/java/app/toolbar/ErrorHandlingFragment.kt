/*
 * Serves as the base for fragments that turn a caught Throwable into one response the user sees.
 * Subclasses pass failures to handleFailure, which first clears the progress state on the hosting
 * MainActivity. It then picks a response by exception type: it either navigates through the
 * injected MissionNavigator or shows a dialog through the injected DialogManager, and some cases
 * are also logged to analytics or Crashlytics. The injected fields must be set before
 * handleFailure runs, and the fragment must be attached to a MainActivity. A security failure
 * offers a dialog whose action relaunches the app and ends the current process.
 */
package app.toolbar

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import api.ApiVersionTooOldException
import api.ClientIoException
import api.HttpException
import api.MaintenanceModeException
import api.ThrottledException
import app.auth.AuthException
import app.bootstrap.UpgradeRequiredException
import app.device.AnalyticsLogger
import app.device.launchSafely
import app.mower2.MismatchException
import app.mower2.MowerIoException
import app.mower2.MowerTimeoutException
import app.nav.MissionNavigator
import app.resources.StringRes
import app.ui.util.onGoBack
import ble.gatt.NullPayload
import ble.gatt.NullStatus
import app.tutorial.BottomSheetHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnerel.mission.App
import com.elnerel.mission.ui.MainActivity
import app.connection.ConnectionException
import app.dialog.DialogFactory
import app.dialog.DialogManager
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import mower.transport.TransportException
import pairing2.UserNotAllowedFailure

abstract class ErrorHandlingFragment(layout: Int) : HiltFragment(layout) {

    /**
     * The three fields are filled by injection and are lateinit, so reading any of them before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: AnalyticsLogger
    @Inject
    lateinit var errorDialogsManager: DialogManager
    @Inject
    lateinit var navigator: MissionNavigator

    open fun showProgress(progress: Int? = null) {
        mainActivity.showError(progress)
    }

    open fun hideProgress() {
        mainActivity.clearError()
    }

    /**
     * Both getters go through requireActivity, so they throw while the fragment is detached, and
     * the casts throw ClassCastException if the host activity or application is of another type.
     */
    val app get() = mainActivity.application as App
    val mainActivity get() = requireActivity() as MainActivity

    /**
     * Picks exactly one response: the when branches are tested top to bottom, so a failure
     * matching several types gets only the first matching branch. An override that skips super
     * also skips hideProgress.
     */
    open fun handleFailure(failure: Throwable) {
        hideProgress()
        when {
            // These branches leave the current screen through the navigator instead of showing a
            // dialog; the maintenance case passes its until value along.
            failure is UpgradeRequiredException || failure is ApiVersionTooOldException -> navigator.openMapSettings()
            failure is MaintenanceModeException -> navigator.openApplicationUntil(failure.until)
            failure is ThrottledException -> navigator.openMultiZoneMenu()
            failure is MowerIoException -> navigator.openHome()
            // The dialog's action is bound to onGoBack of this fragment.
            failure is MowerTimeoutException -> errorDialogsManager.show(
                DialogFactory.actionDialog(
                    this@ErrorHandlingFragment,
                    getString(StringRes.error_mower_timeout),
                    this::onGoBack
                ))

            failure is AuthException -> navigator.openFinishScreen()
            // The pair button opens the pairing tutorial for the mower carried by the exception,
            // with isSetup false, and this work runs inside launchSafely.
            failure is TransportException -> errorDialogsManager.show(
                DialogFactory.askUser(
                    this@ErrorHandlingFragment,
                    getString(StringRes.error_transport_title),
                    getString(StringRes.error_transport_message),
                ) {
                    text(getString(StringRes.action_pair))
                    positiveButton {
                        launchSafely {
                            navigator.openPairingTutorialFor(
                                failure.mower.name,
                                BottomSheetHelper.loadTutorial(failure.mower),
                                isSetup = false
                            )
                        }
                    }
                })

            failure is NullStatus -> errorDialogsManager.show(
                DialogFactory.infoDialog(
                    this@ErrorHandlingFragment,
                    getString(StringRes.error_null_status)
                ))

            // This is logged both locally and to Crashlytics before the dialog appears, and the
            // dialog's action calls restartApp.
            failure is SecurityException -> {
                Log.w(this::class.simpleName, "SecurityException", failure)
                FirebaseCrashlytics.getInstance().recordException(failure)
                errorDialogsManager.show(
                    DialogFactory.actionDialog(this@ErrorHandlingFragment, getString(StringRes.error_security)) {
                        restartApp()
                    })
            }

            // A NullPayload is shown as Bluetooth being off, and the positive button fires the
            // system ACTION_REQUEST_ENABLE intent from the activity.
            failure is NullPayload -> errorDialogsManager.show(
                DialogFactory.askUser(
                    this@ErrorHandlingFragment,
                    message = getString(StringRes.error_bluetooth_disabled),
                ) {
                    text(getString(StringRes.action_enable_bluetooth))
                    positiveButton {
                        launchSafely {
                            mainActivity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                        }
                    }
                })

            failure is UserNotAllowedFailure -> errorDialogsManager.show(
                DialogFactory.infoDialog(
                    this@ErrorHandlingFragment,
                    getString(StringRes.error_user_not_allowed)
                ))

            // Mismatch and TimeoutException are the only branches reported to analytics, each with
            // its own CommandError and a null third argument, before their info dialog.
            failure is MismatchException -> {
                analytics.logErrorResponse(requireContext(), AnalyticsLogger.CommandError.MISMATCH, null)
                errorDialogsManager.show(
                    DialogFactory.infoDialog(
                        this@ErrorHandlingFragment,
                        getString(StringRes.error_mismatch)
                    ))
            }

            failure is TimeoutException -> {
                analytics.logErrorResponse(requireContext(), AnalyticsLogger.CommandError.TIMEOUT, null)
                errorDialogsManager.show(
                    DialogFactory.infoDialog(
                        this@ErrorHandlingFragment,
                        getString(StringRes.error_timeout)
                    ))
            }

            // Three network-side exception types share one connection message.
            failure is HttpException || failure is ClientIoException || failure is ConnectionException -> errorDialogsManager.show(
                DialogFactory.infoDialog(
                    this@ErrorHandlingFragment,
                    getString(StringRes.error_connection)
                ))

            else -> {
                // An unmatched failure is logged under the concrete subclass name and reported to
                // Crashlytics, then shown as an unknown error.
                Log.w(this::class.qualifiedName, "Uncaught failure in ${this::class.simpleName}", failure)
                FirebaseCrashlytics.getInstance().recordException(failure)
                errorDialogsManager.show(
                    DialogFactory.infoDialog(
                        this@ErrorHandlingFragment,
                        getString(StringRes.error_unknown)
                    ))
            }
        }
    }

    /**
     * Relaunches the app from its launcher entry, and returns without doing anything if the launch
     * intent or its component is missing. makeRestartActivityTask builds an intent that clears the
     * existing task. The process exits only after startActivity has been called.
     */
    private fun restartApp() {
        val intent = mainActivity.packageManager.getLaunchIntentForPackage(mainActivity.packageName)
        if (intent == null) return
        val componentName = intent.component
        if (componentName == null) return
        val restartIntent = Intent.makeRestartActivityTask(componentName)
        startActivity(restartIntent)
        Runtime.getRuntime().exit(0) // Kill the current app process
    }

    /**
     * Giving the root view a click listener makes it clickable, so taps on empty parts of the
     * fragment are consumed instead of reaching views beneath it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnClickListener { onEmptyClick(it) }
    }

    private fun onEmptyClick(@Suppress("unused") view: View) {
        // Just eat the click
    }
}
