/*
 * Both tests share pairOverWifi, which sets the phone's location permission, location service and
 * Wi-Fi network, signs in, and walks the UI up to the second tap on the pair button; each test
 * then checks what follows. The pairing port reaches the app through the system property
 * mission.pairing.port, set on each call, so the first test targets the WifiMower started in
 * start() and the second a bound socket that never replies. The address property is set once to
 * loopback in start(), and stop() clears both properties and closes the mower and cloud.
 */
package com.elnerel.mission.ui.pairing

import android.Manifest
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.scan.SerialNumberManualFragment
import com.elnerel.mission.ui.scan.SerialNumberScannerFragment
import com.google.android.material.textfield.TextInputLayout
import java.net.DatagramSocket
import java.net.InetAddress
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.cloud.CloudServer
import standin.mower.WifiMower
import start.AndroidRunner
import testing.RunningApp
import testing.addAnsweredAccount
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

/**
 * Adding a mower that pairs over Wi-Fi: the Wi-Fi screen fills in the network the phone is on and
 * takes its password; past the pairing tutorial the network's name and password go to the mower
 * over the UDP exchange, and the cloud registers the mower to the user by the MAC address it
 * answers with.
 */
@RunWith(AndroidRunner::class)
class WifiPairingTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun theNetworkAndPasswordReachTheMowerAndTheCloudRegistersIt() {
        // The WifiMower's own port, so the app's UDP exchange reaches the mower that records
        // networks and answers with MAC.
        val running = pairOverWifi("bob@mower.example", SERIAL, mower.port)

        // The mower joined the phone's network; the cloud holds it on Bob's account; naming follows.
        running.waitForDestination(R.id.setupComplete)
        // The mower recorded exactly one network: the SSID set on the phone's Wi-Fi info in
        // pairOverWifi and the password typed there.
        assertEquals(listOf("Home" to "garden-pass"), mower.networks)
        val registered = cloud.mower(SERIAL)!!
        assertEquals(cloud.account("bob@mower.example").id, registered.owner)
        // MAC is given only to the WifiMower, so a match shows the cloud took the address from the
        // mower's answer.
        assertEquals(MAC, registered.record["mac_address"]!!.jsonPrimitive.content)
    }

    @Test
    fun aMowerThatDoesNotAnswerIsAConnectionError() {
        // Port 0 lets the system pick a free loopback port; nothing reads this socket, so the
        // app's datagrams go unanswered, and `use` closes it when the test ends.
        DatagramSocket(0, InetAddress.getLoopbackAddress()).use { silent ->
            val running = pairOverWifi("dan@mower.example", SILENT_SERIAL, silent.localPort)
            // The safe cast and `== true` keep waiting while there is no dialog, or the latest one
            // is not an AlertDialog.
            running.waitUntil("the error") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
            assertEquals(app.getString(R.string.error_connection), message)
            assertEquals(R.id.wifiQrCode, running.destination)
            // SILENT_SERIAL was added with user_id null, so a still-null owner shows nothing was
            // registered.
            assertNull(cloud.mower(SILENT_SERIAL)!!.owner)
        }
    }

    /** [email], a user with no mower on the phone's Wi-Fi "Home", adds mower [serial] over Wi-Fi, the mower listening on [port]. */
    private fun pairOverWifi(email: String, serial: String, port: Int): RunningApp {
        // Set on each call, replacing the port the previous test used, before the app starts
        // pairing.
        System.setProperty("mission.pairing.port", port.toString())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The `!!` fails setup if there is no active network to attach the Wi-Fi capabilities to.
        val network = connectivity.activeNetwork!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).setTransportInfo(WifiInfo.Builder().setSsid("Home".toByteArray()).setBssid("02:00:00:00:01:00").build())
        }
        // From here the phone reports the active network as Wi-Fi named "Home", which the Wi-Fi
        // screen is expected to fill in.
        shadowOf(connectivity).setNetworkCapabilities(network, wifi)

        signIn(app, cloud.url, email, "secret")
        val running = RunningApp()
        running.waitFor<SerialNumberScannerFragment>()
        running.refuseCamera()
        running.tap(R.id.startButton)
        running.waitFor<SerialNumberManualFragment>()
        running.type(R.id.inputLayout, serial)
        running.tap(R.id.inputActionButton)
        running.waitFor<ChooseConnectionFragment>()
        running.waitUntil("the connection choices") { running.view(R.id.chooseConnectionBluetooth).visibility == View.GONE }
        running.tap(R.id.chooseConnectionWifiTutorial)

        // The screen asks for the network with its location info, which the phone then reports.
        running.waitFor<WifiFragment>()
        // The callbacks are registered by the Wi-Fi screen, so they are called only once one
        // exists; iterating over a copy keeps a callback that registers or unregisters from
        // changing the collection mid-loop.
        running.waitUntil("the network request") { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onCapabilitiesChanged(network, wifi) }
        val ssid = (running.view(R.id.editTextSsid) as TextInputLayout).editText!!
        running.waitUntil("the network's name") { ssid.text.toString() == "Home" }
        running.type(R.id.editTextPassword, "garden-pass")
        running.tap(R.id.selectFilterButton)

        // The tutorial's two slides, then pairing.
        running.waitFor<WifiPairingFragment>()
        // The first tap moves to the tutorial's second slide, whose button label is checked before
        // the second tap.
        running.tap(R.id.pairButton)
        assertEquals(app.getString(R.string.lets_pair), (running.view(R.id.pairButtonLabel) as TextView).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // a second tap, not a double tap
        // The second tap starts pairing; the caller waits for the outcome on the returned app.
        running.tap(R.id.pairButton)
        return running
    }

    companion object {
        private const val SERIAL = "2023A00000000000644D"
        private const val SILENT_SERIAL = "2023A00000000000645E"
        private const val MAC = "AA:BB:CC:DD:EE:04"
        private val cloud = CloudServer()
        /**
         * Answers with MAC; a single instance serves every test in the class.
         */
        private val mower = WifiMower(MAC)

        @BeforeClass
        @JvmStatic
        fun start() {
            cloud.seedFromScripts()
            // pairOverWifi needs a user with no mower, and Bob owns one once the first test has
            // run, so the silent-mower test signs in as Dan whichever order the tests run in.
            cloud.addAnsweredAccount("dan@mower.example", "secret", "Dan")
            // Its only capability is pairing_smartconfig and user_id is null, so the app offers
            // Wi-Fi pairing and the owner check in the silent test starts from null.
            cloud.addMower(Json.parseToJsonElement(
                """{"id": 5, "product_id": 7, "user_id": null, "uuid": "6e2f3a4b-5c6d-4e7f-8a9b-0c1d2e3f4a55", "serial_number": "$SILENT_SERIAL",
                   "mac_address": null, "name": "", "setup_location": null, "firmware_version": "3.30.0", "firmware_auto_upgrade": true,
                   "push_notifications": true, "push_notifications_level": "warning", "time_zone": null, "protocol": 0,
                   "capabilities": ["pairing_smartconfig"], "iot_registered": true, "mqtt_registered": true,
                   "registered_at": null, "improvement": false, "diagnostic": false,
                   "created_at": "2024-01-01 10:00:00", "updated_at": "2024-01-01 10:00:00"}"""
            ).jsonObject)
            cloud.startForTheApp()
            mower.start()
            // Loopback is where both the WifiMower and the silent socket listen.
            System.setProperty("mission.pairing.address", InetAddress.getLoopbackAddress().hostAddress!!)
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // Cleared so later test classes in the same JVM don't pick up this class's pairing
            // address and port.
            System.clearProperty("mission.pairing.address")
            System.clearProperty("mission.pairing.port")
            mower.close()
            cloud.stopForTheApp()
        }
    }
}
