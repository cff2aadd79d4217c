package com.elnerel.mission.ui.pairing

import android.Manifest
import android.content.DialogInterface
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.scan.SerialNumberManualFragment
import com.elnerel.mission.ui.scan.SerialNumberScannerFragment
import com.google.android.material.textfield.TextInputLayout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

/**
 * Adding a mower that pairs over Wi-Fi: the Wi-Fi screen fills in the network the phone is on and
 * takes its password. No product has tutorial slides yet, so the screen confirms the settings and
 * stays: the path to sending them to the mower stops here.
 */
@RunWith(AndroidRunner::class)
class WifiNetworkTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun theWifiScreenReadsThePhonesNetworkAndTakesItsPassword() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).setTransportInfo(WifiInfo.Builder().setSsid("Home".toByteArray()).setBssid("02:00:00:00:01:00").build())
        }
        shadowOf(connectivity).setNetworkCapabilities(network, wifi)

        signIn(app, cloud.url, "bob@mower.example", "secret")
        val running = RunningApp()
        running.waitFor<SerialNumberScannerFragment>()
        running.tap(R.id.startButton)
        running.waitFor<SerialNumberManualFragment>()
        running.type(R.id.inputLayout, SERIAL)
        running.tap(R.id.inputActionButton)
        running.waitFor<ChooseConnectionFragment>()
        running.waitUntil("the connection choices") { running.view(R.id.chooseConnectionBluetooth).visibility == View.GONE }
        running.tap(R.id.chooseConnectionWifiTutorial)

        // The screen asks for the network with its location info, which the phone then reports.
        running.waitFor<WifiFragment>()
        running.waitUntil("the network request") { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onCapabilitiesChanged(network, wifi) }
        val ssid = (running.view(R.id.editTextSsid) as TextInputLayout).editText!!
        running.waitUntil("the network's name") { ssid.text.toString() == "Home" }

        running.type(R.id.editTextPassword, "garden-pass")
        running.tap(R.id.selectFilterButton)
        running.waitUntil("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.wifiUpdatedMessage), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(R.id.wifiPairing, running.destination)
    }

    companion object {
        private const val SERIAL = "2023A00000000000644D"
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.seedFromScripts()
            cloud.addProduct(Json.parseToJsonElement("""{"id": 7, "code": "M7"}""").jsonObject)
            cloud.addMower(Json.parseToJsonElement(
                """{"id": 4, "product_id": 7, "user_id": null, "uuid": "6e2f3a4b-5c6d-4e7f-8a9b-0c1d2e3f4a5b", "serial_number": "$SERIAL",
                   "mac_address": null, "name": "", "setup_location": null, "firmware_version": "3.30.0", "firmware_auto_upgrade": true,
                   "push_notifications": true, "push_notifications_level": "warning", "time_zone": null, "protocol": 0,
                   "capabilities": ["pairing_smartconfig"], "iot_registered": true, "mqtt_registered": true,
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
