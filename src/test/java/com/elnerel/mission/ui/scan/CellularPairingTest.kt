/*
 * Walks the app from manual serial entry to the cellular choice, then through the ICCID scanner to
 * manual entry sent by the Enter key, and checks the cloud's record and SIM requests. startCloud
 * seeds the cloud, adds product 8 with a cellular onboard accessory and a mower of that product
 * with no capabilities and a pending SIM whose ICCID is the one typed, then starts the cloud. The
 * cellular choice therefore rests on the product's accessories, not the mower's capabilities.
 */
package com.elnerel.mission.ui.scan

import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.pairing.ChooseConnectionFragment
import com.google.android.material.textfield.TextInputLayout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

/**
 * Adding a mower that links over cellular: the user picks the cellular way, types the ICCID of
 * the SIM card the mower carries, and the mower is registered to the user with that SIM.
 */
@RunWith(AndroidRunner::class)
class CellularPairingTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun typedIccidRegistersTheMowerWithItsSim() {
        signIn(app, cloud.url, "bob@mower.example", "secret")
        val running = RunningApp()
        running.waitFor<SerialNumberScannerFragment>()
        running.refuseCamera()
        running.tap(R.id.startButton)
        running.waitFor<SerialNumberManualFragment>()
        running.type(R.id.inputLayout, SERIAL)
        running.tap(R.id.inputActionButton)

        // The mower has the cellular module: the user picks it and confirms the mower.
        running.waitFor<ChooseConnectionFragment>()
        // Here the Bluetooth choice turning GONE is the sign the choices are set; the mower's
        // capability list is empty.
        running.waitUntil("the connection choices") { running.view(R.id.chooseConnectionBluetooth).visibility == View.GONE }
        // The GeoTrace group is the cellular way, shown because product 8 lists the cellular
        // accessory.
        assertEquals(View.VISIBLE, running.view(R.id.chooseConnectionGeoTrace).visibility)
        running.tap(R.id.chooseConnectionGeoTraceTutorial)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The camera refused again: the user types the ICCID and sends it from the keyboard.
        running.waitFor<IccidScannerFragment>()
        // On the ICCID scanner the camera is refused again, and submitButton leads to manual
        // entry, as startButton does for the serial.
        running.refuseCamera()
        running.tap(R.id.submitButton)
        running.waitFor<IccidManualFragment>()
        running.type(R.id.inputLayout, ICCID)
        val field = (running.view(R.id.inputLayout) as TextInputLayout).editText!!
        // A full key press, down then up, is sent to the text field itself, so the ICCID is
        // submitted from the keyboard action and not from a button.
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))

        // The cloud checks the SIM, registers the mower to Bob with it, and the app goes on to naming it.
        running.waitForDestination(R.id.setupComplete)
        val registered = cloud.mower(SERIAL)!!
        assertEquals(cloud.account("bob@mower.example").id, registered.owner)
        // The record's sim is a JSON object; the `!!` fails the test if it or its iccid is
        // missing.
        assertEquals(ICCID, registered.record["sim"]!!.jsonObject["iccid"]!!.jsonPrimitive.content)
        // Both the order and the count are checked: one GET that checks the SIM, then one POST
        // that attaches it, and no other SIM calls.
        assertEquals(
            listOf("GET /api/v2/product-items/$SERIAL/sim/$ICCID", "POST /api/v2/product-items/$SERIAL/sim"),
            cloud.requests.filter { it.contains("/sim") }
        )
    }

    companion object {
        private const val SERIAL = "2023A00000000000531C"
        private const val ICCID = "8944500102198304826"
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.seedFromScripts()
            // Product 8 exists only in this class; the mower below points to it through
            // product_id.
            cloud.addProduct(Json.parseToJsonElement("""{"id": 8, "code": "M8", "onboard_accessories": ["cellular"]}""").jsonObject)
            // With user_id null the mower is free to register, and the seeded SIM carries ICCID,
            // which the GET check looks up.
            cloud.addMower(Json.parseToJsonElement(
                """{"id": 3, "product_id": 8, "user_id": null, "uuid": "5d1e2f3a-4b5c-4d6e-8f70-8192a3b4c5d6", "serial_number": "$SERIAL",
                   "mac_address": null, "name": "", "setup_location": null, "firmware_version": "3.30.0", "firmware_auto_upgrade": true,
                   "push_notifications": true, "push_notifications_level": "warning", "time_zone": null, "protocol": 0,
                   "capabilities": [], "iot_registered": true, "mqtt_registered": true,
                   "sim": {"id": 1, "iccid": "$ICCID", "sim_status": "pending_provision", "pending_activation": true,
                           "contract_starts_at": null, "contract_ends_at": null, "created_at": "2024-01-01 10:00:00", "updated_at": "2024-01-01 10:00:00"},
                   "registered_at": null, "improvement": false, "diagnostic": false,
                   "created_at": "2024-01-01 10:00:00", "updated_at": "2024-01-01 10:00:00"}"""
            ).jsonObject)
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
