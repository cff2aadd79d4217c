package app.device

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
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

/** launchOnLifecycle under the names the lawn size screen calls it by. */
fun LifecycleOwner.launchWithLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchOnLifecycle(block)

/** launchOnLifecycle on [source], in the form the lawn size screens call it. */
fun launchScoped(source: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job = source.launchOnLifecycle(block)

/** launchOnLifecycle as the screens call it, with the owner as argument. */
@JvmName("launchOnLifecycleOf")
fun launchOnLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job = owner.launchOnLifecycle(block)

/** The units screen's names: [block] runs once the screen is started (its view is there), or once it is created. */
fun LifecycleOwner.launchInFragment(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launchWhenStarted(block)

fun LifecycleOwner.launchOnCreate(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launchWhenCreated(block)

fun LifecycleOwner.launchForOwner(block: suspend CoroutineScope.() -> Unit): Job = launchOnLifecycle(block)

fun LifecycleOwner.launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchOnLifecycle(block)

/** Runs [block] while the fragment's view lives. */
fun androidx.fragment.app.Fragment.launchInView(block: suspend CoroutineScope.() -> Unit): Job = viewLifecycleOwner.launchOnLifecycle(block)

fun LifecycleOwner.launch(block: suspend CoroutineScope.() -> Unit): Job = launchOnLifecycle(block)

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

/** The units and add-a-mower screens' name: launchSafely, with [block] run once the screen is started (its view is there), as launchInFragment above. */
fun ErrorHandlingFragment.launchInFragment(block: suspend CoroutineScope.() -> Unit): Job = launchSafely { whenStarted(block) }

/** The pairing screens' names for observeState and observeErrors. */
fun LifecycleBinder.observeSuccess(viewModel: BaseLoadingViewModel, body: () -> Unit) = observeState(viewModel, body)

fun LifecycleBinder.observeFailure(viewModel: BaseViewModel, body: (Throwable) -> Unit) = observeErrors(viewModel, body)
