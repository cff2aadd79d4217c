package app.mower2

import app.cache2.RemoteLoader
import app.flow.ValueFlow
import app.garden.calendar.instant
import app.heads.ListHeadsAction
import lanlator.ListLanlatorAction
import command.response.HeadStatusResponse
import command.response.MowerStatusResponse
import kotlinx.coroutines.sync.withLock

class FlowAdapter<T>(private val flow: ValueFlow<List<*>>, private val loader: RemoteLoader<T>):
    ValueFlow<List<*>> by flow, RemoteLoader<T> by loader {
}

class ValueFlowAdapter2<T>(private val flow: ValueFlow<List<*>>, private val loader: RemoteLoader<T>):
    ValueFlow<List<*>> by flow, RemoteLoader<T> by loader {
}

class SessionManager {
    /**
     * Each listed mower's status is pushed into its draftFlow entry. The lock covers only the
     * lookup, so refreshCache runs outside it. Lanlator without a status or entry are skipped.
     */
    private suspend fun applyZones():List<Triple<Mower, MowerStatusResponse?, CacheMatch?>> {
        return ListLanlatorAction.showAll(connector.session).execute().map {
            Triple(Mower(it.first,false,instant()),it.second,it.third?.let { x->app.mower2.CacheMatch.from(x) })
        }.also { items ->
            items.forEach { item ->
                item.second?.let { status ->
                    item.first.also{ draftFlow.withLock { draftFlow.value[it.serialNumber] }?.refreshCache(StatusPayload(status,item.first.cached, item.first.cachedAt))}
                }

            }

        }
    }

    /**
     * Same pattern for heads, keyed by serial in pendingFlow. Heads with no status or no entry are
     * left untouched.
     */
    private suspend fun applySlots():List<Pair<Head, HeadStatusResponse?>> {
        return ListHeadsAction.showAll(connector.api).execute().map { it ->
            Head(it.first,false, instant()) to it.second
        }.also { items ->
            items.forEach { item -> item.second?.let { status ->
                pendingFlow.withLock { pendingFlow.value[item.first.serial] }?.refreshCache(StatusPayload(status,item.first.cached, item.first.cachedAt)) }}

        }
    }


}
