/*
 * Drives the app from sign-in through manual serial entry to the radio link choice, then checks
 * what the cloud stored and was asked, and finally the link medium the connected screen reports.
 * One CloudServer serves the class: startCloud seeds and starts it before any test, stopCloud
 * stops it after all tests. The test first acts on the UI, then reads the cloud's mower, account
 * and request log, so each cloud check comes only after a wait on the screen that follows the step
 * it checks.
 */
package com.elnerel.mission.ui.pairing

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.mower.viewmodel.MediumViewModel
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.scan.SerialNumberManualFragment
import com.elnerel.mission.ui.scan.SerialNumberScannerFragment
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import mower.transport.CommunicationMedium
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

/**
 * Adding a mower that carries a radio link module: the user picks the radio link and confirms
 * the mower; the cloud registers it to the user, to be validated over the link, and the app tells
 * the user the mower is connected, with the choice to reach it over Bluetooth instead.
 */
@RunWith(AndroidRunner::class)
class RadioLinkTest {
    @Test
    fun activatingOverTheRadioLinkRegistersTheMower() {
        val app = RuntimeEnvironment.getApplication() as App
        // Declared before RunningApp starts the app, so the phone reports Bluetooth LE support
        // from the start; the test's last step switches the link to Bluetooth.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        signIn(app, cloud.url, "bob@mower.example", "secret")
        val running = RunningApp()
        running.waitFor<SerialNumberScannerFragment>()
        running.refuseCamera()
        running.tap(R.id.startButton)
        running.waitFor<SerialNumberManualFragment>()
        running.type(R.id.inputLayout, SERIAL)
        running.tap(R.id.inputActionButton)

        running.waitFor<ChooseConnectionFragment>()
        // The test treats the Wi-Fi choice turning GONE as the sign that the choices have been set
        // for this mower; checking visibility before then could see the layout's first state.
        running.waitUntil("the connection choices") { running.view(R.id.chooseConnectionWifi).visibility == View.GONE }
        assertEquals(View.VISIBLE, running.view(R.id.chooseConnectionMarconi).visibility)
        // The tap opens a confirmation dialog, and the latest dialog is taken to be that one; only
        // its positive button goes on to registration.
        running.tap(R.id.chooseConnectionMarconiSelect)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val connected = running.waitFor<ConnectedFragment>()
        // SERIAL is not added in startCloud, so the record is expected to exist once registration
        // is done; the `!!` fails the test if the cloud has none.
        val registered = cloud.mower(SERIAL)!!
        assertEquals(cloud.account("bob@mower.example").id, registered.owner)
        assertTrue(registered.record["pending_radio_link_validation"]!!.jsonPrimitive.boolean)
        // Filtering on the product-items POST prefix makes this check that exactly one
        // registration call was made and that it was the radio-link one.
        assertEquals(listOf("POST /api/v2/product-items/$SERIAL/radio-link"), cloud.requests.filter { it.startsWith("POST /api/v2/product-items") })

        // Connected over the cloud's broker, the user switches the link to the mower over to Bluetooth.
        val medium = ViewModelProvider(connected)[MediumViewModel::class.java].medium
        // The fragment is the ViewModelProvider owner, so this is the MediumViewModel the screen
        // itself uses; the MQTT wait must come before the tap, so the switch starts from the
        // broker link.
        running.waitUntil("the link over MQTT") { medium.value == CommunicationMedium.MQTT }
        running.tap(R.id.switchToBluetoothButton)
        running.waitUntil("the link over Bluetooth") { medium.value == CommunicationMedium.BLUETOOTH }
    }

    companion object {
        private const val SERIAL = "2023A00000000000815B"
        /**
         * Shared by every test in the class through the companion object, so cloud state persists
         * between tests.
         */
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            // Seeding has to come before start, so the app never sees an empty cloud.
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
