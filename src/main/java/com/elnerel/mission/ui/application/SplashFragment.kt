/*
 * Runs the app's start-up bootstrap and routes its outcome. onStart binds the BootstrapTask view
 * model's state and error streams to the view lifecycle and then starts the bootstrap. On success,
 * onComplete prunes notification channels, optionally stores a mower UUID passed in the arguments
 * and opens the start screen. On failure, handleFailure maps the exception type to a screen, a
 * process restart or a confirm dialog. onStop clears the fragment's view model store.
 */
package com.elnerel.mission.ui.application

import android.util.Log
import androidx.fragment.app.viewModels
import api.ApiVersionTooOldException
import api.ClientIoException
import api.HttpException
import api.MaintenanceModeException
import api.ThrottledException
import api.UnauthorizedException
import app.bootstrap.BootstrapCancelledException
import app.bootstrap.BootstrapTask
import app.bootstrap.IncompleteProfileException
import app.bootstrap.NotVerifiedException
import app.bootstrap.UpgradeRequiredException
import app.device.CurrentMowerLocator
import app.device.LifecycleBinder
import app.device.NotificationHandler
import app.device.launchSafely
import app.dialog.DialogManager
import app.dialog.createConfirmDialog
import app.mower2.MowerIoException
import app.resources.LayoutIds
import app.resources.StringRes
import app.toolbar.MowerNotifications
import com.elnerel.mission.ui.BaseFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject

class SplashFragment : BaseFragment(
    LayoutIds.fragment_splash
) {

    /**
     * Scoped to this fragment's ViewModelStore, which onStop clears each time the fragment stops.
     */
    private val viewModel: BootstrapTask by viewModels()

    @Inject
    lateinit var lanlator: CurrentMowerLocator

    @Inject
    lateinit var weedManager: NotificationHandler

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var notificationsManager: MowerNotifications

    private fun startViewModel() {
        viewModel.runBootstrap()
    }

    private fun onComplete() {
        launchSafely {
            // Shadows the injected field, so only the initialized instance is used in the rest of
            // this block.
            val weedManager = weedManager.getInitializedInstance()

            try {
                // Reads the list's current value once. HTTP and client IO errors are silenced,
                // cancellation is rethrown so the coroutine can end, and any other error goes to
                // Crashlytics, so pruning never blocks navigation.
                val notifications = weedManager.observeList().value
                notificationsManager.pruneChannels(notifications)
            } catch (
                ignore: HttpException
            ) {
                // ignore
            } catch (
                ignore: ClientIoException
            ) {
                // ignore
            } catch (
                ecc: CancellationException
            ) {
                throw ecc
            } catch (
                sh: Throwable
            ) {
                FirebaseCrashlytics.getInstance()
                    .recordException(sh)
            }

            // Stays null when the argument is missing or is not a valid UUID, because
            // UUID.fromString throws IllegalArgumentException. In that case the stored current
            // mower is left unchanged.
            var parsed: UUID? = null

            try {
                val key = "com.elnerel.mission.ui.application.splash.selected_device"
                parsed = arguments?.getString(key)
                    ?.let(UUID::fromString)
            } catch (
                ignore: IllegalArgumentException
            ) {
                // ignore
            }

            if (parsed != null) {
                lanlator.storeCurrentMowerUuid(parsed)
            }
            // Reached on every path that is not cancelled, whether or not pruning or UUID parsing
            // failed.
            navigator().openStartScreen()
        }
    }

    override fun handleFailure(failure: Throwable) {
        val navigator = navigator()
        val dialogs = dialogManager

        // Branches are tested top to bottom, and the first type that matches wins.
        when (failure) {

            is BootstrapCancelledException -> {
                app().restartProcess()
            }

            is UpgradeRequiredException,
            is ApiVersionTooOldException -> {
                navigator.openMapSettings()
            }

            is MaintenanceModeException -> {
                navigator.openApplicationUntil(failure.until)
            }

            is ThrottledException -> {
                navigator.openMultiZoneMenu()
            }

            is NotVerifiedException -> {
                navigator.openLogoutConfirm(true, true)
            }

            is IncompleteProfileException -> {
                navigator.openBackOption(false)
            }

            is MowerIoException -> {
                navigator.openErrorScreen()
            }

            is UnauthorizedException -> {
                navigator.openDefaultScreen()
            }

            is HttpException,
            is ClientIoException -> {
                // Confirming calls restartProcess on the app, the same action taken for
                // BootstrapCancelledException.
                val dialog = createConfirmDialog(
                    owner = this,
                    title = getString(StringRes.error_connection),
                    onConfirm = app()::restartProcess
                )
                dialogs.show(dialog)
            }

            else -> {
                // Only failures outside the typed cases above are logged and sent to Crashlytics
                // before the dialog is shown.
                Log.w(this::class.simpleName, "Uncaught failure in ${this::class.qualifiedName}", failure)

                FirebaseCrashlytics.getInstance().recordException(failure)

                val dialog = createConfirmDialog(
                    owner = this,
                    title = getString(StringRes.error_unexpected),
                    onConfirm = app()::restartProcess
                )
                dialogs.show(dialog)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val binder = LifecycleBinder(viewLifecycleOwner)
        val core = viewModel
        // Both handlers are registered before runBootstrap is called, so each outcome has a
        // receiver. Because onStart runs every time the fragment becomes visible, the bootstrap is
        // started again on every start.
        binder.observeState(core, ::onComplete)
        binder.observeErrors(core, ::handleFailure)

        startViewModel()
    }

    override fun onStop() {
        super.onStop()
        // Clearing the store calls onCleared on the view models it holds, including the bootstrap
        // task.
        viewModelStore.clear()
    }

    companion object
}
