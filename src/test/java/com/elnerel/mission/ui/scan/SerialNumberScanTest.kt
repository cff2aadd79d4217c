package com.elnerel.mission.ui.scan

import android.Manifest
import com.elnerel.mission.App
import com.elnerel.mission.ui.pairing.ChooseConnectionFragment
import java.io.File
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
 * QR code of the serial number (scripts/serial-number.png, of a mower in scripts/cloud.json), and
 * the app goes on to the ways that mower can be paired.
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
        private const val SERIAL = "2023A00000000000531C"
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
