package com.elnerel.mission.ui.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.mower.HomeFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.bringUpMowersOf
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

@RunWith(AndroidRunner::class)
class MowerSettingsLocationFragmentTest {
    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Feeds a GPS fix to the shadowed LocationManager, stamped with the current elapsed-realtime
     * clock and a 5 m accuracy, so it reads as a new, precise fix rather than a stale one.
     */
    private fun phoneAt(latitude: Double, longitude: Double) =
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude; it.longitude = longitude; it.accuracy = 5f; it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })

    /** The drawer's settings item, then the location row: the screen and the place its map shows. */
    private fun RunningApp.openLocation(): () -> Pair<Double, Double>? {
        openFromDrawer(activity.getString(R.string.settings))
        waitFor<SettingsFragment>()
        tap(R.id.settingsItemK)
        // map is set only when getMapAsync's callback runs on the main looper, so the returned
        // function yields null until then; callers poll it with waitUntil.
        var map: GoogleMap? = null
        (waitFor<MowerSettingsLocationFragment>().childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // Each call reads the camera's current target, so the value follows later camera moves; it
        // is null while the map or its position is missing.
        return { map?.cameraPosition?.target?.let { it.latitude to it.longitude } }
    }

    @Test
    fun thePhonesLocationIsSavedAsTheMowersAndShownOnReopening() {
        cloud.bringUpMowersOf("ann@mower.example")
        signIn(app, cloud.url, "ann@mower.example", "secret")
        val running = RunningApp()
        running.waitFor<HomeFragment>()
        // The fix is in place before the screen opens, so the phone's location is already
        // available when the screen asks for it.
        phoneAt(51.5007, -0.1246)
        var shown = running.openLocation()

        // No location stored on the mower: the app asks for the phone's, and the user allows it.
        running.answer(app.getString(R.string.locationPermissionMessage))
        // The permission request shows up as an activity started for a result; the loop captures
        // it so its intent can be answered below.
        var request: ShadowActivity.IntentForResult? = null
        running.waitUntil("the permission asked") { request = shadowOf(running.activity).nextStartedActivityForResult; request != null }
        // Granting in the shadow application makes later permission checks pass; the result intent
        // alone would not change them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The extras mimic the system's answer: the requested names and a result per name, where 0
        // is PackageManager.PERMISSION_GRANTED.
        shadowOf(running.activity).receiveResult(request!!.intent, Activity.RESULT_OK, Intent()
            .putExtra(PERMISSION_NAMES, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)).putExtra(PERMISSION_RESULTS, intArrayOf(0)))

        // The map shows the phone's location; saved, the cloud holds it as the mower's.
        running.waitUntil("the phone's location on the map") { shown() == 51.5007 to -0.1246 }
        running.tap(running.activity.findViewById<View>(R.id.rightText))
        running.waitFor<SettingsFragment>()
        // setup_location is compared as JSON text, so key order and number formatting must match
        // exactly.
        running.waitUntil("the cloud has the location") { cloud.mower("S1")!!.record["setup_location"].toString() == """{"latitude":51.5007,"longitude":-0.1246}""" }

        // Reopened elsewhere: the mower's stored location wins over the phone's.
        phoneAt(48.8584, 2.2945)
        // A fresh openLocation navigates again and captures the new screen's map; the old function
        // would still read the first screen's map.
        shown = running.openLocation()
        // Still the saved 51.5007, -0.1246, not the phone's new fix at 48.8584, 2.2945.
        running.waitUntil("the stored location on the map") { shown() == 51.5007 to -0.1246 }
    }

    companion object {
        /**
         * Extra keys of a permission request's result, as the framework's request-permissions
         * contract reads them.
         */
        private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        private const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
        /**
         * Held in the companion object, so the cloud outlives each test instance; startCloud
         * starts it and stopCloud stops it.
         */
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.seedFromScripts()
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
