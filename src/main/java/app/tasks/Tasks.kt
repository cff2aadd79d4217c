package app.tasks

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

/** Awaits the task that [block] starts with a cancellation token; cancelling the caller cancels the task. */
suspend fun <T> awaitWithCancellation(block: (CancellationToken) -> Task<T>): T {
    val source = CancellationTokenSource()
    return block(source.token).await(source)
}
