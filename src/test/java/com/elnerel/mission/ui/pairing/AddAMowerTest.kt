package com.elnerel.mission.ui.pairing

import android.view.View
import com.elnerel.mission.R
import com.elnerel.mission.App
import com.elnerel.mission.ui.scan.SerialNumberManualFragment
import com.elnerel.mission.ui.scan.SerialNumberScannerFragment
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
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

/**
 * Adding a mower, as a signed-in user with none: the app opens on the serial number scanner, the
 * user types the number by hand and is offered the ways the cloud says the mower can be paired.
 */
@RunWith(AndroidRunner::class)
class AddAMowerTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun typedSerialNumberLeadsToTheMowersConnectionChoices() {
        val mower = MowerPeripheral({ emptyList() })
        mower.install(app, MAC)
        signIn(app, cloud.url, "bob@mower.example", "secret")
        val running = RunningApp()
        running.waitFor<SerialNumberScannerFragment>()

        // The camera can't be had here: the user types the number instead.
        running.tap(R.id.startButton)
        running.waitFor<SerialNumberManualFragment>()
        running.type(R.id.inputLayout, SERIAL)
        running.tap(R.id.inputActionButton)

        val choices = running.waitFor<ChooseConnectionFragment>()
        // The mower pairs over Bluetooth only: that is the one way offered.
        running.waitUntil("the connection choices") { running.view(R.id.chooseConnectionWifi).visibility == View.GONE }
        assertEquals(View.VISIBLE, running.view(R.id.chooseConnectionBluetooth).visibility)
        assertEquals(View.GONE, running.view(R.id.chooseConnectionGeoTrace).visibility)
        assertEquals(SERIAL, choices.requireArguments().getString("com.elnerel.mission.ui.pairing.serial_number"))
        assert(cloud.requests.contains("GET /api/v2/product-items/$SERIAL"))
    }

    companion object {
        private const val SERIAL = "2023A00000000000427F"
        private const val MAC = "AA:BB:CC:DD:EE:01"
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.seed(Json.parseToJsonElement(File("scripts/cloud.json").readText()).jsonObject)
            cloud.addProduct(Json.parseToJsonElement("""{"id": 7, "code": "M7"}""").jsonObject)
            cloud.addMower(Json.parseToJsonElement(
                """{"id": 2, "product_id": 7, "uuid": "9b3c1f5e-2d4a-4e8b-9c7d-1a2b3c4d5e6f", "serial_number": "$SERIAL",
                   "protocol": 0, "capabilities": ["bluetooth_control", "bluetooth_pairing"]}"""
            ).jsonObject, mac = MAC)
            cloud.start()
            System.setProperty("mission.cloud.url", cloud.url)
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            System.clearProperty("mission.cloud.url")
            cloud.stop()
        }
    }
}
