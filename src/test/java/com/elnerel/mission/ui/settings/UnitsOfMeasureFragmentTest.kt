/*
 * Exercises the units-of-measure screen. The first test checks that, with nothing stored, the
 * screen shows imperial for the US locale. It then switches to metric through the dialog, saves
 * from the toolbar, and reads the stored choice back through UnitPreferenceStore. The second test
 * goes back and forth between the football field and the units screen eight times. In each round,
 * the units must show with no dialog left over it.
 */
package com.elnerel.mission.ui.settings

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.device.UnitPreferenceStore
import app.device.UnitSystem
import app.preferences.SharedPreferencesStorage
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.football.FootballFragment
import com.elnerel.mission.ui.mower.HomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.bringUpMowersOf
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

@RunWith(AndroidRunner::class)
class UnitsOfMeasureFragmentTest {
    /**
     * The application context, used both to sign in and to read the stored units afterwards.
     */
    private val context = RuntimeEnvironment.getApplication() as App

    @Test
    fun unitsChosenAndSavedAreKept() {
        cloud.bringUpMowersOf("ann@mower.example")
        signIn(context, cloud.url, "ann@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<HomeFragment>()

        // The drawer's units item.
        app.openFromDrawer(app.activity.getString(R.string.unitsOfMeasure))
        app.waitFor<UnitsOfMeasureFragment>()
        // No choice stored yet: the locale's country (US here) gives imperial.
        app.waitUntil("imperial shown") { (app.view(R.id.unitsValue) as TextView).text == "Imperial" }

        // The metric button opens a choice dialog whose first option is metric; the main looper is
        // idled so the choice is handled before the wait.
        app.tap(R.id.metricButton)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.radioFirstOption).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        app.waitUntil("metric shown") { (app.view(R.id.unitsValue) as TextView).text == "Metric" }

        // Save, in the toolbar: the choice is stored and the dashboard comes back.
        app.activity.findViewById<View>(R.id.rightText).performClick()
        app.waitFor<HomeFragment>()
        // Reads the stored choice through the same preference storage the app writes, on the
        // application context, so it sees what the save wrote.
        assertEquals(UnitSystem.METRIC, runBlocking { UnitPreferenceStore(SharedPreferencesStorage(context)).getPreferredUnitOfMeasure() })
    }

    @Test
    fun unitsAfterTheFootballFieldShowNoError() {
        // Uses another account than the first test, in the same shared cloud.
        cloud.bringUpMowersOf("hal@mower.example")
        signIn(context, cloud.url, "hal@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<HomeFragment>()
        // The screen's stored units load as it is created, at times before its view is there (a race of the
        // preference's read with the screen's creation): a few rounds, as the user goes back and forth.
        repeat(8) {
            app.openFromDrawer(app.activity.getString(R.string.footballField))
            app.waitFor<FootballFragment>()
            app.openFromDrawer(app.activity.getString(R.string.unitsOfMeasure))
            app.waitFor<UnitsOfMeasureFragment>()
            app.waitUntil("imperial shown") { (app.view(R.id.unitsValue) as TextView).text == "Imperial" }
            // getShownDialogs also returns dialogs that were dismissed, so only those still
            // showing count against the round.
            assertEquals("no dialog over the units", null, ShadowDialog.getShownDialogs().firstOrNull { it.isShowing })
        }
    }

    companion object {
        /**
         * One cloud for the class, started before its tests and stopped after them.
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
