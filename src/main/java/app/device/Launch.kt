package app.device

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.toolbar.ErrorHandlingFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] on the main thread for as long as the owner lives; it is cancelled when the owner
 * is destroyed.
 */
fun LifecycleOwner.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(block = block)

/**
 * Like launchOnLifecycle, and a failure of [block] goes to the screen's handleFailure.
 */
fun ErrorHandlingFragment.launchSafely(block: suspend CoroutineScope.() -> Unit): Job =
    launchOnLifecycle {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            handleFailure(e)
        }
    }

/** The add-a-mower screens' name for launchSafely. */
fun ErrorHandlingFragment.launchIn(block: suspend CoroutineScope.() -> Unit): Job = launchSafely(block)

fun ErrorHandlingFragment.launchInFragment(block: suspend CoroutineScope.() -> Unit): Job = launchSafely(block)

/** The pairing screens' names for observeState and observeErrors. */
fun LifecycleBinder.observeSuccess(viewModel: BaseLoadingViewModel, body: () -> Unit) = observeState(viewModel, body)

fun LifecycleBinder.observeFailure(viewModel: BaseViewModel, body: (Throwable) -> Unit) = observeErrors(viewModel, body)
