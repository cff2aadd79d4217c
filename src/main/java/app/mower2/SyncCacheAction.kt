/*
 * Fills in any missing cache entries for the user, mower list, mower and mower status in a
 * serialized store, and leaves existing entries untouched. Products come from the store or,
 * failing that, from the builder's HTTP client, and one snapshot built from them supplies every
 * missing value. The mower must be resolved before its status, because the status key uses the
 * mower's name.
 */
package app.mower2

import app.auth.Token
import app.garden.calendar.instant
import app.mower2.StatusStorage.MowerStandardV0Storage
import app.mower2.SessionManager.Builder
import app.session.SessionSnapshot
import app.storage.SerializedStorage
import command.response.MowerStatusV0Response
import weed.Product as CachedProduct
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class SyncCacheAction(
    private val builder: Builder,
    private val configStore: SerializedStorage,
    private val transformLanlator: (List<CachedProduct>) -> SessionSnapshot,
) {
    /**
     * Requires builder.httpClient to be non-null whenever no products are cached, or the !!
     * throws.
     */
    suspend fun runWith(store: SerializedStorage) {
        // Cached products, or freshly fetched ones when nothing is cached yet
        val products = store.get(
            key = "cache.products",
            serializer = ListSerializer(CachedProduct.serializer())
        ) ?: builder.httpClient!!.fetchProducts().map {
            // Fetched products are marked uncached and stamped with the current time, but this
            // code never writes them back to the store.
            CachedProduct(value = it, cached = false, cachedAt = instant())
        }

        // Lazy, so transformLanlator runs at most once, and only when some entry is missing.
        val lazyMower = lazy {
            transformLanlator(products)
        }

        val user = store.get(
            key = "cache.user",
            serializer = User.serializer()
        )

        if (user == null) {
            // A missing user also overwrites the token in the config store with the snapshot's
            // token.
            configStore.put(
                key = "config.token",
                value = lazyMower.value.token,
                serializer = Token.serializer()
            )

            val userPrn = lazyMower.value.user

            store.put(
                key = "cache.user",
                value = userPrn,
                serializer = User.serializer()
            )
        }

        // A missing list, an empty list or a missing entry for the first listed name all fall back
        // to the snapshot mower.
        val mower = store
            .get(
                key = "cache.lanlator",
                serializer = ListSerializer(String.serializer())
            )
            ?.firstOrNull()
            ?.run {
                store.get(
                    key = "cache.lanlator.%s".format(this),
                    serializer = Mower.serializer()
                )
            } ?: run {
            // The list is replaced, not appended to: a cached ["x"] with no cache.lanlator.x entry
            // becomes a list holding only the snapshot mower's name.
            store.put(
                key = "cache.lanlator",
                value = listOf(lazyMower.value.mower.name),
                serializer = ListSerializer(String.serializer())
            )

            store.put(
                key = "cache.lanlator.%s".format(lazyMower.value.mower.name),
                value = lazyMower.value.mower,
                serializer = Mower.serializer()
            )

            lazyMower.value.mower
        }

        // Keyed per mower id, so id "abc" gives "cache.lanlator.abc.status". An existing status is
        // left as is.
        store.get(
            key = "cache.lanlator.%s.status".format(mower.name),
            serializer = MowerStandardV0Storage.serializer()
        ) ?: run {
            // The cast throws unless the snapshot status value is a MowerStatusV0Response; t and m
            // come from that value, and c is the time of the write.
            store.put(
                key = "cache.lanlator.%s.status".format(mower.name),
                value = MowerStandardV0Storage(
                    r = lazyMower.value.status.value as MowerStatusV0Response,
                    t = lazyMower.value.status.value.receivedAt,
                    m = lazyMower.value.status.value.medium,
                    c = instant(),
                ),
                serializer = MowerStandardV0Storage.serializer()
            )
        }
    }
}
