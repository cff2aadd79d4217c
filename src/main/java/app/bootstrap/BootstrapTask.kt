package app.bootstrap

import android.util.Log
import api.ClientIoException
import api.ForbiddenException
import api.HttpException
import api.ServerErrorException
import api.ServiceUnavailableException
import api.UnauthorizedException
import api.UnexpectedStateException
import app.auth.NotReadyException
import app.callback.Resolver
import app.device.BaseLoadingViewModel
import app.device.NotificationHandler
import app.mower2.MowerIoException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class BootstrapTask(
    private val manager: NotificationHandler,
    private val notificationsToken: Resolver
) : BaseLoadingViewModel() {

    fun runBootstrap() {
        launchTask {
            try {
                val client = manager.initInstance()

                // A required upgrade stops the bootstrap. A forbidden response is only logged,
                // a few API errors are rethrown and the other ones are ignored.
                var upgradeError: ForbiddenException? = null
                // Catch clauses are matched top to bottom, so the specific API exceptions must
                // stay above HttpException or they would be swallowed as ignored errors.
                try {
                    val upgrade = client.loadSettings()
                    if (upgrade.upgradeRequired) {
                        throw UpgradeRequiredException()
                    }
                } catch (e: ForbiddenException) {
                    upgradeError = e
                } catch (e: UnauthorizedException) {
                    throw e
                } catch (e: ServiceUnavailableException) {
                    throw e
                } catch (e: ServerErrorException) {
                    throw e
                } catch (e: HttpException) {
                    // Ignore otherwise.
                } catch (e: ClientIoException) {
                    // Ignore otherwise.
                }

                // Logged only after the settings block, so a forbidden response is reported
                // without stopping the bootstrap.
                upgradeError?.let {
                    val msg = "Failed to retrieve application information"
                    Log.w(this::class.java.name, msg, it)
                    FirebaseCrashlytics.getInstance().recordException(it)
                }

                if (!client.isBusy()) throw NotReadyException();

                // Register the notifications token in the background.
                client.scope.launch {
                    // This runs in client.scope and is not awaited, so a failure here never fails
                    // the bootstrap; exceptions not caught below go to that scope.
                    try {
                        client.setToken(notificationsToken.resolve() as String?)
                        // Reached only after the token was set successfully.
                        manager.processQueue()
                    } catch (e: UnexpectedStateException) {
                        // Ignore.
                    } catch (e: HttpException) {
                        // Ignore otherwise.
                    } catch (e: ClientIoException) {
                        // Ignore otherwise.
                    }
                }

                // Load the user information.
                val user = client.fetchUserCached().value

                FirebaseCrashlytics.getInstance().setUserId(user.id.toString())

                // The user must have confirmed, and both consents must be present.
                if (user.consents.termsOfUse != true) {
                    // The `!= true` check also rejects a null confirmation.
                    throw NotVerifiedException()
                }
                if (user.consents.marketing == null || user.consents.profiling == null) {
                    throw IncompleteProfileException()
                }

                // At least one mower is required.
                val lanlator = client.observeList().value
                if (lanlator.isEmpty()) {
                    throw MowerIoException()
                }
            } catch (e: CancellationException) {
                // Report the cancellation as an error, then rethrow it.
                Log.w(this::class.java.name, "Bootstrap operations cancelled", e)
                // The error is recorded before rethrowing, and the rethrow lets coroutine
                // cancellation complete normally.
                mutableErrors.value = BootstrapCancelledException()

                // Swallowing the cancellation would keep the coroutine running after it was
                // cancelled.
                throw e
            }
        }
    }
}
