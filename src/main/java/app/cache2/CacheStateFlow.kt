/*
 * Builds a StateFlow seeded from a CacheStore when it holds a value and from the producer
 * otherwise. collectAndStore creates the flow and, on a cache hit, schedules fetch. fetch reruns
 * the producer, writes the store, then publishes the value. attachScope hands the session manager
 * to the EventHandler values before they are used.
 */
package app.cache2

import api.HttpException
import app.mower2.SessionManager
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class CacheStateFlow<out T> private constructor(
    private val scope: SessionManager,
    private val state: MutableStateFlow<T>,
    private val produce: suspend () -> T,
    private val store: CacheStore,
) : RemoteLoader<@UnsafeVariance T>, StateFlow<T> by state {
    override suspend fun fetch() {
        // If produce or store.put throws, neither the store nor the flow changes.
        val updated = attachScope(scope, produce())
        store.put(updated)
        state.value = updated
    }

    companion object {
        /**
         * Returns the same value. Only a top-level EventHandler, or the EventHandler elements of a
         * List, are handled; other items and nested lists are skipped.
         */
        private fun <T> attachScope(scope: SessionManager, value: T): T {
            when (value) {
                is EventHandler -> value.handle(scope)
                is List<*> -> value.filterIsInstance<EventHandler>()
                    .forEach { it.handle(scope) }

                else -> Unit
            }
            return value
        }

        public suspend fun <T> collectAndStore(
            scope: SessionManager,
            store: CacheStore,
            refresh: Boolean = false,
            produce: suspend () -> T,
        ): CacheStateFlow<T> {
            @Suppress("UNCHECKED_CAST")
            val stored = store.get() as T?
            val fromCache = stored != null
            // On a miss the fresh value is stored first. A null result is stored too, and data!!
            // then throws.
            val data = stored ?: produce().also {
                store.put(it)
            }
            val cached = CacheStateFlow(
                scope = scope,
                state = MutableStateFlow(attachScope(scope, data!!)),
                store = store,
                produce = produce,
            )
            // A value taken from the cache is refreshed, either right away or in the background.
            if (fromCache) {
                // Waits at most 5000 ms. A timeout, HttpException or IOException keeps the cached
                // value, while other exceptions propagate.
                val refreshCached: suspend CoroutineScope.() -> Unit = {
                    withTimeoutOrNull(5000L) {
                        try {
                            cached.fetch()
                        } catch (e: HttpException) {
                            // Cannot refresh, simply use the cached value.
                        } catch (e: IOException) {
                        }
                    }
                }
                // With refresh, the call suspends until the refresh ends, so the returned flow may
                // already hold the new value; otherwise it returns at once with the cached one.
                if (refresh) coroutineScope(refreshCached)
                else scope.scope.launch(block = refreshCached)
            }
            return cached
        }
    }
}
