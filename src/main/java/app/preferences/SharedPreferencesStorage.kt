package app.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's configuration (session token, queued notifications, sign-in payloads, demo flag),
 * kept apart from the cached data of [PreferenceStore].
 */
class SharedPreferencesStorage(context: Context) : PreferenceStore(context) {

    override val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("config", Context.MODE_PRIVATE)
    }

    suspend fun get(key: String, defaultValue: String? = null): String? = getString(key, defaultValue)

    suspend fun put(key: String, value: String) = putString(key, value)
}
