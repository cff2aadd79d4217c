package state

import kotlinx.coroutines.flow.StateFlow

/** A state that can be asked to load itself again; [refresh] returns once the new value is in. */
interface RefreshableState<out T> : StateFlow<T> {
    suspend fun refresh()
}
