/*
 * Registers the application as a process-lifecycle observer and tags Crashlytics reports with the
 * device time zone and locale. When the whole process leaves the foreground, onStop blocks on
 * weed.flushQueue(); when it returns, onStart blocks on weed.shutdown(). The ready flag skips the
 * onStart that ProcessLifecycleOwner sends at first launch. A failure in either step is recorded
 * to Crashlytics, and then the process exits or restarts.
 */
package com.elnerel.mission

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.KeyValueBuilder
import com.google.firebase.crashlytics.setCustomKeys
import dagger.hilt.android.HiltAndroidApp
import app.device.NotificationHandler
import kotlinx.coroutines.runBlocking
import app.resources.MissionApplication
import java.time.ZoneId
import java.util.Locale
import javax.inject.Inject

@HiltAndroidApp
class App : MissionApplication(), DefaultLifecycleObserver {

    @Inject
    lateinit var weed: NotificationHandler

    private var ready = false

    override fun onCreate() {
        super<MissionApplication>.onCreate()

        // Lifecycle callbacks for the whole process, not for single activities, reach onStart and
        // onStop here.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)
        crashlytics.setCustomKeys {
            setDeviceKeys(this)
        }
    }

    /**
     * Returns the same builder. A zone id looks like "UTC" and a locale string like "en_US".
     */
    private fun setDeviceKeys(builder: KeyValueBuilder) = builder.apply {

        // Add timezone
        val zoneId = ZoneId.systemDefault().id
        key("device_timezone", zoneId)

        // Add locale
        val locale = Locale.getDefault().toString()
        key("device_locale", locale)
    }

    override fun onStop(owner: LifecycleOwner) {
        ready = true

        // Process lifecycle callbacks run on the main thread, so runBlocking holds that thread
        // until flushQueue returns.
        runBlocking {
            try {
                weed.flushQueue()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)

                // Ends the process with status 0 through Runtime.exit.
                exitProcess()
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // ready is set only in onStop, so onStart never calls shutdown on weed before onStop has
        // started the flushQueue step.
        if (!ready) return

        runBlocking {
            try {
                weed.shutdown()

            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)

                restartProcess()
            }
        }
    }

    private fun exitProcess() {
        Runtime.getRuntime().exit(0)
    }

    /**
     * If the package has no launch intent or component, this does nothing and the process keeps
     * running. Otherwise it starts the launch activity in a cleared task, then exits.
     */
    fun restartProcess() {
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        val component = intent?.component
        if (component != null) {
            val restartIntent = Intent.makeRestartActivityTask(component)
            startActivity(restartIntent)
            exitProcess()
        }
    }
}
