package com.elnerel.mission.ui

import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringRes
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.application.AboutFragment
import com.elnerel.mission.ui.mower.HomeFragment
import com.elnerel.mission.ui.scan.SerialNumberScannerFragment
import com.elnerel.mission.ui.settings.SettingsFragment
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.bringUpMowersOf
import testing.seedFromScripts
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp

/** The drawer lists the entries the signed-in user has, each row with its icon and text, and each row opens its screen. */
@RunWith(AndroidRunner::class)
class DrawerTest {
    private fun signedIn(email: String) {
        cloud.bringUpMowersOf(email)
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, email, "secret")
    }

    @Test
    fun eachEntryOpensItsScreen() {
        signedIn("hal@mower.example")
        val app = RunningApp().apply { waitFor<HomeFragment>() }
        // The header: about the app.
        app.inDrawer { it.findViewById(R.id.home_root) }
        app.waitFor<AboutFragment>()
        // Hal's mower has a GPS boundary and quick return, so the football field is listed. The missions' screen is not
        // built yet (it shows no toolbar and no drawer), so it comes last.
        listOf(StringRes.myLawn to R.id.trainingOptions, StringRes.footballField to R.id.diagnosticsRecords,
            StringRes.activityLog to R.id.sensors, StringRes.unitsOfMeasure to R.id.serverPicker, StringRes.settings to R.id.regionSettings,
            StringRes.account to R.id.workplace, StringRes.home to R.id.weather, StringRes.missions to R.id.support).forEach { (entry, screen) ->
            app.openFromDrawer(app.activity.getString(entry))
            app.waitForDestination(screen)
        }
    }

    @Test
    fun eachSettingsRowOpensItsScreen() {
        signedIn("ann@mower.example")
        val app = RunningApp().apply { waitFor<HomeFragment>() }
        app.openFromDrawer(app.activity.getString(StringRes.settings))
        val seen = mutableListOf<Int>().also { seen -> app.navController.addOnDestinationChangedListener { _, screen, _ -> seen += screen.id } }
        // The name, time zone, notifications and account link rows have tests of their own.
        listOf(R.id.settingsItemK to R.id.attachedValues, R.id.settingsItemN to R.id.firmware, R.id.settingsItemU to R.id.scanComplete).forEach { (row, screen) ->
            app.waitUntil("the settings' rows") { app.screen is SettingsFragment && app.view(row).height > 0 }
            app.tap(row)
            app.waitUntil(app.activity.resources.getResourceEntryName(screen)) { screen in seen }
            if (screen == R.id.scanComplete) {
                // The device's info: the mower's name and serial number, each in its row (the row long-pressed copies it).
                val inRow = { value: Int, row: Int -> app.view(value).takeIf { it.parent == app.view(row) && app.view(row).height > 0 }?.let { (it as TextView).text.toString() } }
                app.waitUntil("the name and serial number in their rows") { inRow(R.id.nameValue, R.id.nameCopy) == "Lawn" && inRow(R.id.serialNumberValue, R.id.serialNumberCopy) == "S1" }
            }
            app.activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    @Test
    fun withoutAMowerItOffersAddingOne() {
        signedIn("bob@mower.example")
        val app = RunningApp().apply { waitFor<SerialNumberScannerFragment>(); refuseCamera() }
        val rows = { app.activity.findViewById<RecyclerView>(R.id.list).children.map { it as TextView }.toList() }
        val entries = listOf(StringRes.addMower, StringRes.account).map { app.activity.getString(it) }
        app.waitUntil("the drawer's rows") { rows().map { it.text.toString() } == entries }
        assertTrue("each row shows its icon", rows().all { it.compoundDrawablesRelative[0] != null })
        app.openFromDrawer(entries[1])
        app.waitForDestination(R.id.workplace)
        app.openFromDrawer(entries[0])
        app.waitForDestination(R.id.loadingOverlay)
    }

    companion object {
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
