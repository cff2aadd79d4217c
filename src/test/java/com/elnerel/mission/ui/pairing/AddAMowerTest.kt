package com.elnerel.mission.ui.pairing

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elnerel.mission.R
import com.elnerel.mission.App
import com.elnerel.mission.ui.scan.SerialNumberManualFragment
import com.elnerel.mission.ui.scan.SerialNumberScannerFragment
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.cloud.CloudServer
import standin.mower.ble.MowerPeripheral
import standin.mower.ble.install
import start.AndroidRunner
import testing.RunningApp
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

/**
 * Adding a mower, as a signed-in user with none: the app opens on the serial number scanner, the
 * user types the number by hand, is offered the ways the cloud says the mower can be paired, and
 * pairs it over Bluetooth, which registers it to the user.
 */
@RunWith(AndroidRunner::class)
class AddAMowerTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun typedSerialNumberAndBluetoothPairingRegisterTheMower() {
        // The mower nearby, waiting to be paired, answers the app's hello with its serial number and MAC address; another
        // mower, paired before, is on the air too but does not advertise as discoverable.
        MowerPeripheral({ listOf("""{"cfg":{"sn":"2023A00000000000815B","tm":"12:00:00","dt":"2026-12-16"},"dat":{"mac":"AA:BB:CC:DD:EE:FF"}}""") })
            .install(app, "AA:BB:CC:DD:EE:FF")
        val mower = MowerPeripheral({ listOf("""{"cfg":{"sn":"$SERIAL","tm":"12:00:00","dt":"2026-12-16"},"dat":{"mac":"$MAC"}}""") }, pairing = true)
        mower.install(app, MAC)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        signIn(app, cloud.url, "bob@mower.example", "secret")
        val running = RunningApp()
        running.waitFor<SerialNumberScannerFragment>()
        running.refuseCamera()

        // The camera refused: the user types the number instead.
        running.tap(R.id.startButton)
        running.waitFor<SerialNumberManualFragment>()
        running.type(R.id.inputLayout, SERIAL)
        running.tap(R.id.inputActionButton)

        val choices = running.waitFor<ChooseConnectionFragment>()
        // The mower pairs over Bluetooth only: that is the one way offered, the only choice shown.
        running.waitUntil("the connection choices") { running.view(R.id.chooseConnectionWifi).visibility == View.GONE }
        val buttons = listOf(R.id.chooseConnectionWifiTutorial, R.id.chooseConnectionBluetoothPairing, R.id.chooseConnectionGeoTraceTutorial, R.id.chooseConnectionMarconiSelect)
        assertEquals(listOf(R.id.chooseConnectionBluetoothPairing), buttons.filter { running.view(it).isShown })
        assertEquals(SERIAL, choices.requireArguments().getString("com.elnerel.mission.ui.pairing.serial_number"))
        assert(cloud.requests.contains("GET /api/v2/product-items/$SERIAL"))

        // Bluetooth: the user confirms, and pairs on the pairing screen.
        running.tap(R.id.chooseConnectionBluetoothPairing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        running.waitFor<BlePairingFragment>()
        running.tap(R.id.tutorialAction)

        // The app links to the mower, registers it to Bob by its MAC address and goes on to naming it.
        running.waitForDestination(R.id.setupComplete)
        val registered = cloud.mower(SERIAL)!!
        assertEquals(cloud.account("bob@mower.example").id, registered.owner)
        assertEquals(MAC, registered.record["mac_address"]!!.jsonPrimitive.content)
        assertEquals(listOf("POST /api/v2/product-items/$SERIAL/bluetooth"), cloud.requests.filter { it.startsWith("POST /api/v2/product-items") })

        // The user names the mower where it stands: the cloud keeps the name and the phone's place.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 45.4642; longitude = 9.19; accuracy = 5f; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        running.type(R.id.inputFormInput, "Meadow")
        running.tap(R.id.inputFormButton)
        running.waitFor<ConnectedFragment>()
        val named = cloud.mower(SERIAL)!!.record
        assertEquals("Meadow", named["name"]!!.jsonPrimitive.content)
        assertEquals("""{"latitude":45.4642,"longitude":9.19}""", named["setup_location"].toString())

    }

    companion object {
        private const val SERIAL = "2023A00000000000427F"
        private const val MAC = "AA:BB:CC:DD:EE:01"
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.seedFromScripts()
            cloud.addProduct(Json.parseToJsonElement("""{"id": 7, "code": "M7"}""").jsonObject)
            cloud.addMower(Json.parseToJsonElement(
                """{"id": 2, "product_id": 7, "user_id": null, "uuid": "9b3c1f5e-2d4a-4e8b-9c7d-1a2b3c4d5e6f", "serial_number": "$SERIAL",
                   "mac_address": null, "name": "", "setup_location": null, "firmware_version": "3.30.0", "firmware_auto_upgrade": true,
                   "push_notifications": true, "push_notifications_level": "warning", "time_zone": null, "protocol": 0,
                   "capabilities": ["bluetooth_control", "bluetooth_pairing"], "iot_registered": true, "mqtt_registered": true,
                   "registered_at": null, "improvement": false, "diagnostic": false,
                   "created_at": "2024-01-01 10:00:00", "updated_at": "2024-01-01 10:00:00"}"""
            ).jsonObject, mac = MAC)
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
