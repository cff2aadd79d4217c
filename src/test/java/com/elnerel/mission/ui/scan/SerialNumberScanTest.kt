package com.elnerel.mission.ui.scan

import android.Manifest
import com.elnerel.mission.App
import com.elnerel.mission.ui.pairing.ChooseConnectionFragment
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.camera.PhoneCamera
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

/**
 * Adding a mower by its label: the scanner shows the camera, the user holds the phone over the
 * QR code of the serial number, and the app goes on to the ways that mower can be paired.
 */
@RunWith(AndroidRunner::class)
class SerialNumberScanTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun aSerialNumberScannedFromAPictureOpensItsConnectionChoice() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        signIn(app, cloud.url, "bob@mower.example", "secret")
        val running = RunningApp()
        running.waitFor<SerialNumberScannerFragment>()

        PhoneCamera.show(File("scripts/serial-number.png"), running.activity.window.decorView)
        val choices = running.waitFor<ChooseConnectionFragment>()
        assertEquals(SERIAL, choices.requireArguments().getString("com.elnerel.mission.ui.pairing.serial_number"))
    }

    companion object {
        private const val SERIAL = "2023A00000000000731A"
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.seedFromScripts()
            cloud.addProduct(Json.parseToJsonElement("""{"id": 7, "code": "M7"}""").jsonObject)
            cloud.addMower(Json.parseToJsonElement(
                """{"id": 6, "product_id": 7, "user_id": null, "uuid": "7a1b2c3d-4e5f-4a6b-8c7d-9e0f1a2b3c4d", "serial_number": "$SERIAL",
                   "mac_address": null, "name": "", "setup_location": null, "firmware_version": "3.30.0", "firmware_auto_upgrade": true,
                   "push_notifications": true, "push_notifications_level": "warning", "time_zone": null, "protocol": 0,
                   "capabilities": ["bluetooth_control", "bluetooth_pairing"], "iot_registered": true, "mqtt_registered": true,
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
