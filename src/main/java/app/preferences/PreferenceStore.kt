/*
 * Implements Storage over a private SharedPreferences file named "mower", running every read and
 * write on the IO dispatcher. All writes go through one shared editor and call commit, so each
 * call suspends until the change is written.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import app.storage.Storage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Key/value storage backed by [SharedPreferences].
 */
open class PreferenceStore(context: Context) : Storage {

    /**
     * Opened on first access, and subclasses may override it to supply another instance, which the
     * editor is then built from.
     */
    protected open val preferences: SharedPreferences by lazy {
        openPreferences(context)
    }

    /**
     * Created on the first write and then reused by clear, remove and putString.
     */
    private val editor: SharedPreferences.Editor by lazy { preferences.edit() }

    override suspend fun getString(key: String, defaultValue: String?): String? =
        withContext(Dispatchers.IO) {
            // Yields defaultValue when the key is absent.
            preferences.getString(key, defaultValue)
        }

    override suspend fun clear(): Unit = withContext(Dispatchers.IO) {
        editor.clear().commit()
    }

    override suspend fun remove(key: String): Unit = withContext(Dispatchers.IO) {
        editor.remove(key).commit()
    }

    override suspend fun putString(key: String, value: String): Unit =
        withContext(Dispatchers.IO) {
            editor.putString(key, value).commit()
        }

    companion object {

        private fun openPreferences(context: Context) = context.getSharedPreferences(
            "mower",
            Context.MODE_PRIVATE
        )
    }
}
