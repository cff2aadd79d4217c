package app.mower2

import activity.ActivityType
import concurrent.GuardedValue
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import command.response.HeadStatusResponse
import response.MowerResponse
import response.OperationResponse
import router.MessageRouter
import state.RefreshableState

class SessionManager(
    val configuration: ApplicationConfiguration,
    private val refresh: suspend () -> MessageRouter,
    private val fetchDeviceByName: suspend (String) -> RefreshableState<Device>,
    private val applyToEntry: suspend (Record, OperationResponse, suspend (MowerInfo) -> Boolean) -> MowerInfo,
    private val headState: GuardedValue<RefreshableState<*>?>,
    private val headsState: GuardedValue<RefreshableState<List<Pair<Head, HeadStatusResponse?>>?>?>
) {

    // Forwards only head status responses of the head's device to downstream.
    suspend fun collectAndForward(
        head: Head,
        downstream: suspend (HeadStatusResponse) -> Unit
    ) {
        // A router is obtained on every call, not cached.
        val router = refresh()
        router.forward(
            fetchDeviceByName(head.robotName).value,
            FlowCollector<MowerResponse> { response ->
                if (response is HeadStatusResponse) downstream(response)
            }
        )
    }

    /**
     * Null when nothing is loaded, no head has this id, or the matching head has no response yet.
     * The first entry with the id wins.
     */
    suspend fun headStatus(head: Head): HeadStatus? =
        headsState.withLock { headsState.value }
            ?.value
            ?.firstOrNull { (candidate, _) -> candidate.id == head.id }
            ?.let { (found, response) ->
                response?.let { HeadStatus(it, found.label, found.description) }
            }

    suspend fun operate(entity: Record): MowerInfo = coroutineScope {
        val info = entity.fetch().value ?: throw MissingStatusException()
        val paused = info.isFollowingBorderPaused

        // The operation is enabled when border following is paused, disabled otherwise.
        refresh()
            .findActiveOperation(entity)
            .setEnabled(paused)
            .execute()
            .let { response ->
                applyToEntry(entity, response) { result -> !result.state.isError }
            }
    }

    // Refreshes both states concurrently; the head list only when enabled.
    private suspend fun parallelFetch() {
        coroutineScope {
            awaitAll(
                async {
                    // The lock covers only reading the reference; refresh runs outside it so
                    // neither lock is held during I/O. A null state is skipped.
                    headState.withLock { headState.value }?.refresh()
                },
                async {
                    if (configuration.isEnabled) {
                        headsState.withLock { headsState.value }?.refresh()
                    }
                }
            )
        }
    }

    private suspend fun predicate(entity: Record): MowerInfo = coroutineScope {
        val info = entity.fetch().value ?: throw MissingStatusException()

        // A level below 30 stops here, before any command is sent; exactly 30 passes.
        if (info.status.stateStats.batteryLevel < 30)
            throw LowBatteryException(info)

        // Kept so a timeout can still report a state when the latest fetch yields null.
        val current = applyToEntry(entity, refresh().prepare(entity)) { result -> !result.state.isError }

        // Waits up to 20 seconds for the mower to start following the border.
        withTimeoutOrNull(20000L) {
            // Either state counts as started: && binds tighter than ||, so LEAVE_HOME matters only
            // with STARTING. Null emissions are skipped.
            entity.fetch()
                .filterNotNull()
                .first { result ->
                    result.state == MowerState.FOLLOW_BORDER_TRAINING ||
                        result.state == MowerState.STARTING && result.activity.type == ActivityType.LEAVE_HOME
                }
        } ?: throw MowerTimeoutException(entity.fetch().value ?: current)
    }

    private fun refreshableHead(
        state: StateFlow<Head>,
        source: RefreshableState<*>
    ): RefreshableState<Head> =
        object : RefreshableState<Head>, StateFlow<Head> by state {
            // Values come from the given flow; refresh is delegated to the source that feeds it.
            override suspend fun refresh() {
                source.refresh()
            }
        }

    private fun refreshableHeadStatuses(
        state: StateFlow<List<Pair<Head, HeadStatusResponse?>>>,
        source: RefreshableState<*>
    ): RefreshableState<List<Pair<Head, HeadStatusResponse?>>> =
        object : RefreshableState<List<Pair<Head, HeadStatusResponse?>>>,
            StateFlow<List<Pair<Head, HeadStatusResponse?>>> by state {
            override suspend fun refresh() {
                source.refresh()
            }
        }

    private fun refreshableHeads(
        state: StateFlow<List<Head>>,
        source: RefreshableState<*>
    ): RefreshableState<List<Head>> =
        object : RefreshableState<List<Head>>, StateFlow<List<Head>> by state {
            override suspend fun refresh() {
                source.refresh()
            }
        }
}
