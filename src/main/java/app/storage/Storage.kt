/*
 * Declares four suspending string operations by key: read with a fallback, write, remove one,
 * clear all.
 */
package app.storage

/**
 * Suspending string key/value storage.
 */
interface Storage {
    suspend fun getString(key: String, defaultValue: String?): String?

    suspend fun putString(key: String, value: String)

    suspend fun remove(key: String)

    suspend fun clear()
}
