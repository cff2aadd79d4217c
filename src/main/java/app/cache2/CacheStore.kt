package app.cache2

/**
 * One cached value: [get] gives null while nothing is stored.
 */
interface CacheStore {
    suspend fun get(): Any?

    suspend fun put(value: Any?)
}
