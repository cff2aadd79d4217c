package app.garden.calendar

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** This state seen through [transform]: its value is always the transformed current value. */
fun <T, R> StateFlow<T>.map(transform: (T) -> R): StateFlow<R> = MappedStateFlow(this, transform, false)

/** As [map], but collectors see only the values that [transform] does not turn into null. */
fun <T, R : Any> StateFlow<T>.mapNotNull(transform: (T) -> R?): StateFlow<R?> = MappedStateFlow(this, transform, true)

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class MappedStateFlow<T, R>(
    private val source: StateFlow<T>,
    private val transform: (T) -> R,
    private val skipNulls: Boolean,
) : StateFlow<R> {
    override val value: R get() = transform(source.value)
    override val replayCache: List<R> get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<R>): Nothing {
        val values = source.map(transform).distinctUntilChanged()
        @Suppress("UNCHECKED_CAST")
        (if (skipNulls) values.filterNotNull() as kotlinx.coroutines.flow.Flow<R> else values).collect(collector)
        awaitCancellation()
    }
}
