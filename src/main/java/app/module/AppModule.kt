/*
 * Builds the app's dependencies by hand. Each provide method creates one object, and several take
 * others as parameters, so the caller must build Context, AppInfo, DeviceInfo, both configs and
 * both storages before provideManager. provideManager's NotificationHandler then feeds
 * provideRepository and provideWeedHelper. The two nested classes adapt outside calls to app
 * interfaces: MissionNames prefix handling for TextConverter, and the Firebase messaging token for
 * Resolver. No method keeps state between calls, and every method except provideContext and
 * provideDefaults returns a newly built object.
 */
package app.module

import android.content.Context
import android.os.Build
import app.callback.Resolver
import app.device.AnalyticsLogger
import app.device.NotificationHandler
import app.device.CurrentMowerLocator
import app.device.TextConverter
import app.map.ConnectivityChecker
import app.map.PolygonSimplifier
import app.mower2.ApiConfig.ClientConfig
import app.mower2.ApiConfig.ServerConfig
import app.mower2.AppInfo
import app.mower2.DeviceInfo
import app.mower2.DeviceInfo.Platform
import app.mower2.MowerScope
import app.preferences.PreferenceStore
import app.preferences.SharedPreferencesStorage
import app.ui.util.MissionNames
import com.google.android.gms.appset.AppSet
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import kotlinx.coroutines.tasks.await

/**
 * DI module for the application.
 */
class AppModule {
    /**
     * Holds no fields, so one instance can serve any number of callers. Forward removes the
     * mission prefix and backward adds it.
     */
    class CipherProvider : TextConverter {
        override fun convertForward(string: String): String {
            return MissionNames.withoutMissionPrefix(string)
        }

        override fun convertBackward(string: String): String {
            return MissionNames.withMissionPrefix(string)
        }
    }

    class FcmTokenProvider : Resolver {
        // Any failure while fetching the token yields null.
        override suspend fun resolve(): String? {
            return try {
                // await() suspends until the Firebase Task completes and rethrows the task's
                // failure, which the catch turns into null.
                FirebaseMessaging.getInstance().token.await()
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * The argument is the NotificationHandler from provideManager, so provideManager has to run
     * first.
     */
    fun provideWeedHelper(weedManager: NotificationHandler): AnalyticsLogger {
        return AnalyticsLogger(weedManager)
    }

    /**
     * Every field is a literal rather than being read from the installed package, so these values
     * must be edited here to change what the app reports.
     */
    fun provideAppInfo(): AppInfo {
        return AppInfo(
            version = "2.1.11",
            buildNumber = 1143,
            bundleIdentifier = "com.example.mission",
        )
    }

    /**
     * Returns its argument unchanged, so graph nodes can declare Context as an ordinary
     * dependency.
     */
    fun provideContext(context: Context): Context {
        return context
    }

    fun provideCipherProvider(): TextConverter {
        return CipherProvider()
    }

    /**
     * Both retrievers are suspend lambdas that DeviceInfo invokes, so nothing is fetched while the
     * graph is built. Only the device-ID retriever catches errors; a Firebase Installations
     * failure propagates to whoever invokes installationIdRetriever.
     */
    fun provideDeviceInfo(context: Context): DeviceInfo {
        // systemVersion has the form "<release>+<incremental>", joining the two build strings with
        // a plus sign.
        return DeviceInfo(
            deviceIdRetriever = {
                try {
                    val appSetInfo = AppSet.getClient(context).appSetIdInfo.await()

                    FirebaseCrashlytics.getInstance().log("AppSet ID = ${appSetInfo.id}")
                    FirebaseCrashlytics.getInstance().log("AppSet Scope = ${appSetInfo.scope}")

                    // UUID.fromString throws IllegalArgumentException when the ID is not in UUID
                    // form, which lands in the catch below.
                    UUID.fromString(appSetInfo.id)
                } catch (ex: Throwable) {
                    // Fall back to a random ID when the AppSet ID is unavailable or invalid.
                    val newUUID = UUID.randomUUID()

                    FirebaseCrashlytics.getInstance().log("Random Device ID = $newUUID")
                    // A fresh random UUID is made on every failing call, so two failed calls give
                    // two different device IDs. The recorded exception shows in crash reports why
                    // the fallback ran.
                    FirebaseCrashlytics.getInstance().recordException(ex)

                    newUUID
                }
            },
            installationIdRetriever = {
                FirebaseInstallations.getInstance().id.await()
            },
            device = Build.DEVICE,
            model = Build.MODEL,
            product = Build.PRODUCT,
            system = Platform.ANDROID,
            systemVersion = Build.VERSION.RELEASE + "+" + Build.VERSION.INCREMENTAL,
        )
    }

    /**
     * Passed to provideManager as cacheStorage and to provideRepository as its storage.
     */
    fun provideCacheStorage(context: Context): PreferenceStore {
        return PreferenceStore(context)
    }

    /**
     * Takes the handler from provideManager and the store from provideCacheStorage.
     */
    fun provideRepository(manager: NotificationHandler, storage: PreferenceStore): CurrentMowerLocator {
        return CurrentMowerLocator(manager, storage)
    }

    /**
     * Returns the PolygonSimplifier object itself rather than a new instance, so every caller
     * shares it.
     */
    fun provideDefaults(): ConnectivityChecker {
        return PolygonSimplifier
    }

    fun provideTokenProvider(): Resolver {
        return FcmTokenProvider()
    }

    /**
     * Becomes provideManager's configStorage, separate from the PreferenceStore cache.
     */
    fun provideConfigStorage(context: Context): SharedPreferencesStorage {
        return SharedPreferencesStorage(context)
    }

    fun provideClientConfig(): ClientConfig {
        // The literal is parsed on each call and fromString cannot fail as long as the literal
        // stays in UUID form; every install sends this same client ID.
        val clientId = UUID.fromString("00000000-0000-0000-0000-000000000000")

        // scopes is a Set, so listing a scope twice would add nothing.
        return ClientConfig(
            clientId = clientId,
            scopes =
                setOf<MowerScope>(
                    MowerScope.DATA_PRODUCT,
                    MowerScope.USER_PROFILE,
                    MowerScope.USER_MANAGE,
                    MowerScope.USER_CERTIFICATE,
                    MowerScope.MOBILE_NOTIFICATIONS,
                    MowerScope.MOWER_VIEW,
                    MowerScope.MOWER_UPDATE,
                    MowerScope.MOWER_ACTIVITY_LOG,
                    MowerScope.MOWER_LAWN,
                    MowerScope.MOWER_WARRANTY,
                    MowerScope.MOWER_FIRMWARE,
                    MowerScope.MOWER_PAIR,
                    MowerScope.MOWER_UNPAIR,
                ),
            returnUrl = "com.vendor.app://oauth-callback/",
            logoutUrl = "https://app.mower.example/login",
            tenant = "KR",
        )
    }

    /**
     * Needs every other config and storage provider's output, so it is built after them.
     */
    fun provideManager(
        context: Context,
        serverConfig: ServerConfig,
        clientConfig: ClientConfig,
        app: AppInfo,
        device: DeviceInfo,
        configStorage: SharedPreferencesStorage,
        cacheStorage: PreferenceStore,
    ): NotificationHandler {
        return NotificationHandler(context, serverConfig, clientConfig, app, device, configStorage, cacheStorage)
    }

    /**
     * When the property is set, the return inside let leaves the function, so the default hosts
     * below are never read. The single URL fills all four endpoints.
     */
    fun provideServerConfig(): ServerConfig {
        // A run or test on this machine points every API at the stand-in cloud through the
        // "mission.cloud.url" setting (for example http://127.0.0.1:8080); its host is not pinned.
        System.getProperty("mission.cloud.url")?.let { url ->
            return ServerConfig(authUrl = url, loginUrl = url, tokenUrl = url, apiUrl = url, certificatePins = emptyList())
        }
        // Certificate pins are keyed by bare host names (scheme and trailing slash removed).
        val authHost = "https://api.mower.example/".replace("http://", "").replace("https://", "").trimEnd('/')
        val tokenHost = "https://api.id.vendor.example/".replace("http://", "").replace("https://", "").trimEnd('/')
        val apiHost = "https://app.mower.example/".replace("http://", "").replace("https://", "").trimEnd('/')
        // Each of the three stripped hosts gets the same five pins, making fifteen pairs.
        // loginUrl's host has no pin entry.
        return ServerConfig(
            authUrl = "https://api.mower.example/",
            loginUrl = "https://id.vendor.example/",
            tokenUrl = "https://api.id.vendor.example/",
            apiUrl = "https://app.mower.example/",
            certificatePins =
                listOf(
                    Pair(authHost, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI="),
                    Pair(authHost, "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE="),
                    Pair(authHost, "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k="),
                    Pair(authHost, "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U="),
                    Pair(authHost, "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I="),
                    Pair(tokenHost, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI="),
                    Pair(tokenHost, "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE="),
                    Pair(tokenHost, "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k="),
                    Pair(tokenHost, "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U="),
                    Pair(tokenHost, "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I="),
                    Pair(apiHost, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI="),
                    Pair(apiHost, "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE="),
                    Pair(apiHost, "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k="),
                    Pair(apiHost, "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U="),
                    Pair(apiHost, "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I="),
                ),
        )
    }
}
