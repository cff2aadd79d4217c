/*
 * Runs the mower dashboard, and the screens it leads to, against a simulated mower over MQTT. It
 * checks both what the screens show and what reaches the simulator. The class starts one cloud
 * with the account and a product that has electric blade height. Each test builds its own broker,
 * simulator and link, then calls dashboard, which sets the simulator's modules, adds a mower
 * record with the given capabilities and optional SIM, signs in and waits for HomeFragment. Tests
 * then seed module settings or navigate straight to a screen, tap through the UI, and poll the
 * simulator's state, settings or received messages. bladeHeightAt, geofenceScreen, tapCard and
 * save hold the steps several tests share.
 */
package com.elnerel.mission.ui.mower

import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.elnerel.mission.ui.mower.accessories.CellularInfoFragment
import com.elnerel.mission.ui.mower.accessories.CellularMapFragment
import com.elnerel.mission.ui.mower.accessories.CellularSettingsFragment
import com.elnerel.mission.ui.mower.accessories.CellularStatusFragment
import com.elnerel.mission.ui.mower.accessories.DigitalFenceInfoFragment
import com.elnerel.mission.ui.mower.accessories.DigitalFenceStatusFragment
import com.elnerel.mission.ui.mower.accessories.LearnMoreFragment
import com.elnerel.mission.ui.mower.accessories.RadioLinkInfoFragment
import com.elnerel.mission.ui.mower.accessories.RadioLinkStatusFragment
import com.elnerel.mission.ui.mower.accessories.UltrasonicStatusFragment
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.scan.IccidScannerFragment
import com.elnerel.mission.ui.pairing.BlePairingFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import androidx.appcompat.app.AlertDialog
import com.google.android.material.slider.Slider
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.LocalBroker
import standin.cloud.CloudServer
import standin.mower.MowerSimulator
import standin.mower.MqttMowerLink
import standin.mower.ble.MowerPeripheral
import standin.mower.ble.install
import start.AndroidRunner
import testing.RunningApp
import testing.signIn
import testing.addAnsweredAccount
import testing.mowerRecord
import testing.stopForTheApp
import testing.startForTheApp
import testing.pinch

/**
 * A signed-in user with one mower lands on its dashboard, which shows the status the mower reports
 * over MQTT (the cloud stand-in hands out a broker on this machine); Start starts it, Home sends it home.
 */
@RunWith(AndroidRunner::class)
class DashboardTest {
    // A broker of its own: the apps of earlier tests, still connected to theirs, don't meet this one's.
    private val broker = LocalBroker()
    /**
     * Serial S1 matches the topics on the link below and the record that mowerRecord builds.
     */
    private val simulator = MowerSimulator("S1", UUID.randomUUID())
    private val link = MqttMowerLink(simulator, "127.0.0.1", broker.port, "mower/S1/in", "mower/S1/out").start()

    @After
    fun stop() {
        // The link is closed first, then the broker it is connected to.
        link.close()
        broker.close()
    }

    /** The user with one mower, at home as it last reported to the cloud, on its dashboard. */
    private fun dashboard(modules: JsonObject = JsonObject(emptyMap()), capabilities: String = "\"mqtt\"", sim: String? = null): RunningApp {
        // Modules are set first, so the status taken next, which the cloud keeps as the last
        // report, is read after them.
        simulator.modules = modules
        val status = simulator.status()
        // Adds a sim entry to the record only when one is given; the last-position test passes a
        // provisioned SIM.
        val record = mowerRecord(1, "S1", simulator, broker.endpoint, capabilities).let { if (sim == null) it else JsonObject(it + ("sim" to Json.parseToJsonElement(sim))) }
        cloud.addMower(record, ownerEmail = "ann@mower.example").lastStatus =
            JsonObject(mapOf("payload" to status, "timestamp" to JsonPrimitive("2024-01-01 10:00:00")))
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
        // Each test gets its app only once the home screen is up.
        return RunningApp().apply { waitFor<HomeFragment>() }
    }

    @Test
    fun showsTheStatusStartsTheMowerAndSendsItHome() {
        val app = dashboard()
        // Read afresh on each call, from the current screen's view.
        val status = { app.screen!!.requireView().findViewById<TextView>(R.id.statusStringView).text.toString() }
        app.waitUntil("the mower's status") { status() == app.activity.getString(R.string.stateHome) }
        // No blade-height module: no blade-height box.
        assertFalse(app.view(R.id.heighAdjustContainer).isShown)

        app.tap(R.id.startPauseButton)
        // Both the simulator's state and the shown status have to agree before the test goes on.
        app.waitUntil("mowing") { simulator.state == MowerSimulator.GRASS_CUTTING && status() == app.activity.getString(R.string.stateMowing) }
        app.tap(R.id.homeButton)
        app.waitUntil("going home") { simulator.state == MowerSimulator.GOING_HOME }
    }

    @Test
    fun theConnectionSwitchAsksForBluetooth() {
        // bluetooth_control is the capability these tests add to get the connection switch.
        val app = dashboard(capabilities = "\"mqtt\",\"bluetooth_control\"")
        // Also waits for the container's click listener, so the tap is not spent before the switch
        // is wired.
        app.waitUntil("the connection switch") { app.view(R.id.mediumButton).isShown && app.view(R.id.mediumContainer).hasOnClickListeners() }
        app.tap(R.id.mediumButton)
        // Passes once a showing alert offers the allow string as its positive button.
        app.waitUntil("Bluetooth asked for") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == app.activity.getString(R.string.allow) }
    }

    /** Switched to Bluetooth, Start offers to pair the mower (it waits to be paired; a mower paired before stays on the air), then starts it over Bluetooth. */
    @Test
    fun startsTheMowerOverBluetooth() {
        // This mower's peripheral, installed under the simulator's own MAC with pairing set.
        val peripheral = MowerPeripheral(simulator, pairing = true).apply { install(RuntimeEnvironment.getApplication(), simulator.mac) }
        // A second mower, S2, is also on the air under a different MAC.
        MowerPeripheral(MowerSimulator("S2", UUID.randomUUID(), mac = "AA:BB:CC:DD:EE:02")).install(RuntimeEnvironment.getApplication(), "AA:BB:CC:DD:EE:02")
        val app = dashboard(capabilities = "\"mqtt\",\"bluetooth_control\"")
        val status = { (app.view(R.id.statusStringView) as TextView).text.toString() }
        app.waitUntil("the connection switch") { app.view(R.id.mediumButton).isShown && app.view(R.id.mediumContainer).hasOnClickListeners() }
        app.tap(R.id.mediumButton)
        app.waitUntil("Bluetooth on") { (app.view(R.id.mediumButton) as SwitchMaterial).isChecked }
        // The positive button of a showing alert, or null when none shows.
        val pair = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE) }
        // The dashboard is laid out again as the medium changes; a tap that meets it mid-update is tapped again.
        var waited = 0
        app.waitUntil("pairing offered") {
            // While no alert shows, Start is tapped on the first poll and then every 100th (waited
            // 0, 100, 200), not on every poll.
            if (pair() == null && waited++ % 100 == 0) app.tap(R.id.startPauseButton)
            pair()?.text == app.activity.getString(R.string.action_pair)
        }
        // Accepting the offer opens the pairing screen.
        app.tap(pair()!!)
        app.waitFor<BlePairingFragment>()
        // The tutorial action leads from pairing back to the home screen.
        app.tap(R.id.tutorialAction)
        app.waitFor<HomeFragment>()
        app.waitUntil("the mower's status") { status() == app.activity.getString(R.string.stateHome) }
        app.tap(R.id.startPauseButton)
        app.waitUntil("mowing") { status() == app.activity.getString(R.string.stateMowing) }
        // Exactly one message beginning {"cmd":1, reached the peripheral for the single Start tap.
        assertEquals(1, peripheral.received.count { it.startsWith("{\"cmd\":1,") })
        // Eleven seconds later, no alert is showing with a message.
        app.idle(11_000)
        assertEquals(null, (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text)
    }

    @Test
    fun partyModeLeavesTheActivitiesUsable() {
        // one_time_scheduler is the capability added for the activities sheet that
        // finishedMappingSwitch opens.
        val app = dashboard(capabilities = "\"mqtt\",\"one_time_scheduler\"")
        app.waitUntil("the mower's status") { (app.view(R.id.statusStringView) as TextView).text == app.activity.getString(R.string.stateHome) }
        app.tap(R.id.finishedMappingSwitch)
        // The sheet is kept in hand, so later checks see the same dialog even after other dialogs
        // open.
        val sheet = ShadowDialog.getLatestDialog()
        val party = { sheet.findViewById<TextView>(R.id.partyLabel).text.toString() }
        app.waitUntil("party mode off") { sheet.isShowing && party() == app.activity.getString(R.string.partyDisabled) }
        app.tap(sheet.findViewById<View>(R.id.partyButton))
        // Waits until m is 2 in the simulator's sc setting and the sheet has closed.
        app.waitUntil("the mower in party mode, the sheet shut") { simulator.settings["sc"]?.jsonObject?.get("m")?.jsonPrimitive?.int == 2 && !sheet.isShowing }
        // The first time, a notice tells what party mode does.
        val notice = { ShadowDialog.getLatestDialog() as? AlertDialog }
        app.waitUntil("the notice") { notice()?.findViewById<TextView>(android.R.id.message)?.text == app.activity.getString(R.string.party_mode_warning) }
        // The notice's positive button dismisses it before the sheet is opened again.
        app.tap(notice()!!.getButton(DialogInterface.BUTTON_POSITIVE))
        app.tap(R.id.finishedMappingSwitch)
        // Reopened, the sheet reads enabled and still offers the party button.
        app.waitUntil("party mode on, its button back") { sheet.isShowing && party() == app.activity.getString(R.string.partyEnabled) && sheet.findViewById<View>(R.id.partyButton).isShown }
    }

    @Test
    fun oneTimeLeavesTheActivitiesUsable() {
        val app = dashboard(capabilities = "\"mqtt\",\"one_time_scheduler\"")
        val status = { (app.view(R.id.statusStringView) as TextView).text.toString() }
        app.waitUntil("the mower's status") { status() == app.activity.getString(R.string.stateHome) }
        app.tap(R.id.finishedMappingSwitch)
        val sheet = ShadowDialog.getLatestDialog()
        // The duration's picker opens at 2 h; its title takes it.
        app.waitUntil("the sheet") { sheet.isShowing && sheet.findViewById<View>(R.id.durationLabel).hasOnClickListeners() }
        app.tap(sheet.findViewById<View>(R.id.durationLabel))
        app.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.pickerPanelTitle))
        // Shown as 2h once the picker has closed.
        app.waitUntil("2 h set") { sheet.findViewById<TextView>(R.id.durationLabel).text == "2h" }
        app.tap(sheet.findViewById<View>(R.id.oneTimeButton))
        // Any received message holding ots with wtm 120, the 2 h chosen counted at 60 minutes an
        // hour.
        val ots = { simulator.received.any { "\"ots\":{\"wtm\":120" in it } }
        app.waitUntil("the mower mowing once, the sheet shut") { ots() && !sheet.isShowing }
        app.waitUntil("mowing") { status() == app.activity.getString(R.string.stateMowing) }
        app.tap(R.id.startPauseButton)
        // Start on a mowing mower pauses it, seen in both the simulator's state and the shown
        // status.
        app.waitUntil("paused") { simulator.state == MowerSimulator.PAUSE && status() == app.activity.getString(R.string.statePause) }
        app.tap(R.id.finishedMappingSwitch)
        // All three activity buttons show again once the mower is paused.
        app.waitUntil("the sheet's buttons back") { sheet.isShowing && listOf(R.id.edgeButton, R.id.partyButton, R.id.oneTimeButton).all { sheet.findViewById<View>(it).isShown } }
        app.tap(sheet.findViewById<View>(R.id.edgeButton))
        // The edge button puts the simulator in its border-cut state.
        app.waitUntil("the mower cutting its edge") { simulator.state == MowerSimulator.BORDER_CUT_STATE }
    }

    /** Opens the blade height screen of a mower whose blade stands at [height] mm, once its slider shows it. */
    private fun bladeHeightAt(height: Int): RunningApp {
        // The mower's own blade height, which the slider is expected to show.
        simulator.settings["modules"] = Json.parseToJsonElement("""{"EA":{"h":$height}}""")
        // An EA module reported with err 0 is the report these tests use to get the blade height
        // box on the dashboard.
        val app = dashboard(Json.parseToJsonElement("""{"EA":{"err":0}}""").jsonObject)
        app.waitUntil("the blade height") { app.view(R.id.heighAdjustContainer).hasOnClickListeners() }
        // Scrolls the box into view first, so the tap lands on it.
        app.view(R.id.heighAdjustContainer).let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
        app.tap(R.id.heighAdjustContainer)
        app.waitFor<HeightAdjustmentFragment>()
        val slider = app.view(R.id.heightAdjustSlider) as Slider
        // 30 is the product's blade_height_min, and the value has to equal the mower's height
        // before the test goes on.
        app.waitUntil("the mower's height on the slider") { slider.valueFrom == 30f && slider.value == height.toFloat() }
        return app
    }

    @Test
    fun setsTheBladeHeight() {
        val app = bladeHeightAt(40)
        (app.view(R.id.heightAdjustSlider) as Slider).value = 55f
        app.tap(R.id.actionButton)
        // 55 is inside the product's 30 to 60 mm range and on its 5 mm step.
        app.waitUntil("the mower told the new height") { simulator.settings["modules"]?.jsonObject?.get("EA")?.jsonObject?.get("h")?.jsonPrimitive?.int == 55 }
    }

    @Test
    fun savingTheBladeHeightUntouchedSendsTheMowersOwn() {
        val app = bladeHeightAt(50)
        // Saved without a touch, the screen still sends an EA setting.
        app.tap(R.id.actionButton)
        app.waitUntil("the height sent") { simulator.received.any { "\"EA\"" in it } }
        // The height sent is the mower's own 50.
        assertEquals(50, simulator.settings["modules"]?.jsonObject?.get("EA")?.jsonObject?.get("h")?.jsonPrimitive?.int)
    }

    @Test
    fun readsAboutTheRadioLinkTheMowerLacks() {
        val app = dashboard()
        // With no modules, the radio link card shows the missing drawable, found by its resource
        // id through Robolectric's shadow.
        app.waitUntil("the radio link's card") { (app.view(R.id.image3) as ImageView).drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_accessory_missing }
        app.view(R.id.button2).let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
        app.tap(R.id.button2)
        app.waitFor<RadioLinkInfoFragment>()
        app.tap(R.id.infoButton)
        val page = app.waitFor<LearnMoreFragment>().requireView().findViewById<WebView>(R.id.learnMoreContent)
        // The learn-more page loads a URL with the radio link path; the URL is the message if the
        // check fails.
        assertTrue(page.url, page.url!!.contains("/radio_link/"))
    }

    @Test
    fun readsAboutTheDigitalFenceTheMowerLacks() {
        val app = dashboard()
        app.waitUntil("the digital fence's card") { (app.view(R.id.image4) as ImageView).drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_accessory_missing }
        app.view(R.id.button3).let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
        app.tap(R.id.button3)
        app.waitFor<DigitalFenceInfoFragment>()
        app.tap(R.id.learnMoreButton)
        val page = app.waitFor<LearnMoreFragment>().requireView().findViewById<WebView>(R.id.learnMoreContent)
        assertTrue(page.url, page.url!!.contains("/digital_fence/"))
    }

    @Test
    fun showsTheRadioLinksStatus() {
        // An RL module reported with signal ok marks the card as installed, and the button then
        // opens the status screen.
        val app = dashboard(Json.parseToJsonElement("""{"RL":{"signal":"ok"}}""").jsonObject)
        app.waitUntil("the radio link's card") { (app.view(R.id.image3) as ImageView).drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_accessory_installed }
        app.view(R.id.button2).let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
        app.tap(R.id.button2)
        app.waitFor<RadioLinkStatusFragment>()
        // The expected title: the status and OK strings joined by a space.
        val ok = "${app.activity.getString(R.string.status)} ${app.activity.getString(R.string.ok)}"
        app.waitUntil("status OK") { (app.view(R.id.tutorialTitle) as TextView).text == ok }
    }

    @Test
    fun locksTheMower() {
        val app = dashboard(capabilities = "\"mqtt\",\"lock\"")
        // No control or call of the app leads to the lock screen; the graph has it.
        app.navController.navigate(R.id.lockFragment)
        app.waitFor<LockFragment>()
        val save = app.activity.findViewById<TextView>(R.id.rightText)
        // Save enabled and the switch shown mean the mower's lock state has loaded.
        app.waitUntil("the mower's lock state") { save.isEnabled && app.view(R.id.switchWifiLock).isShown }
        app.view(R.id.switchWifiLock).performClick()
        save.performClick()
        // The simulator's locked flag turns true once the save reaches it.
        app.waitUntil("the mower locked") { simulator.locked }
    }

    @Test
    fun setsTheAutoLock() {
        val app = dashboard(capabilities = "\"mqtt\",\"auto_lock\"")
        app.navController.navigate(R.id.lockFragment)
        app.waitFor<LockFragment>()
        val save = app.activity.findViewById<TextView>(R.id.rightText)
        // Bound to the mower's state, auto lock off hides the delay.
        app.waitUntil("the mower's auto lock") { save.isEnabled && app.view(R.id.switchAutoLock).isShown && !app.view(R.id.delayLockInput).isShown }
        app.view(R.id.switchAutoLock).performClick()
        save.performClick()
        // Turned on with no delay of its own, auto lock takes the 3 minutes the screen offers.
        app.waitUntil("the mower told to lock itself after 3 minutes") {
            // en 1 and t 180, the 3 minutes offered counted in seconds (3 × 60).
            simulator.settings["al"]?.jsonObject.let { it?.get("en")?.jsonPrimitive?.int == 1 && it["t"]?.jsonPrimitive?.int == 180 }
        }
    }

    @Test
    fun turnsOnTheUltrasonicSensor() {
        // The sensor starts disabled in the mower's settings.
        simulator.settings["modules"] = Json.parseToJsonElement("""{"US":{"en":0}}""")
        // A US module reported ok is what these tests use to get its card shown.
        val app = dashboard(Json.parseToJsonElement("""{"US":{"status":"ok"}}""").jsonObject)
        app.waitUntil("the ultrasonic sensor's card") { app.view(R.id.homeEnhancementsOas).isShown }
        app.view(R.id.button4).let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
        // The card is laid out again as the mower's reports come in; a tap that meets it mid-update is tapped again.
        var waited = 0
        app.waitUntil("UltrasonicStatusFragment") {
            // Taps on the first poll and then every 20th, only while the home screen is still
            // showing.
            if (app.screen is HomeFragment && waited++ % 20 == 0) app.tap(R.id.button4)
            app.screen is UltrasonicStatusFragment
        }
        // The connected and on strings joined by a space.
        val ok = "${app.activity.getString(R.string.connected)} ${app.activity.getString(R.string.status_on)}"
        app.waitUntil("status on") { (app.view(R.id.statusText) as TextView).text == ok }
        app.view(R.id.ultrasonicSwitch).performClick()
        app.activity.findViewById<TextView>(R.id.rightText).performClick()
        // The switch and save turn en from 0 to 1 under US in the simulator's modules.
        app.waitUntil("the mower told to detect") { simulator.settings["modules"]?.jsonObject?.get("US")?.jsonObject?.get("en")?.jsonPrimitive?.int == 1 }
    }

    /** Taps the accessory card's button [id] once its image [image] shows the accessory [drawable] (installed or missing). */
    private fun RunningApp.tapCard(image: Int, drawable: Int, id: Int) {
        // Laid out again once its card changed, so the tap lands where it shows.
        waitUntil("the card") { (view(image) as ImageView).drawable?.let { shadowOf(it).createdFromResId } == drawable && !view(id).rootView.isLayoutRequested }
        // Scrolls the button into view before the tap.
        view(id).let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
        tap(id)
    }

    @Test
    fun leadsFromTheCellularInfoToTheSimRegistration() {
        val app = dashboard()
        app.tapCard(R.id.image1, R.drawable.ic_accessory_missing, R.id.button1)
        app.waitFor<CellularInfoFragment>()
        // Waits for the registration entry to show before tapping it.
        app.waitUntil("the SIM card's registration offered") { app.view(R.id.detailFirstLabel).isShown }
        app.tap(R.id.detailFirstLabel)
        val scanner = app.waitFor<IccidScannerFragment>()
        // The scanner receives the mower's serial under this argument key.
        assertEquals("S1", scanner.requireArguments().getString("com.elnerel.mission.ui.scan.serial_number"))
    }

    /**
     * The cellular module's report: geo status in, GPS coordinates and a connected network. The
     * last-position test swaps in for out.
     */
    private val cellular = """{"4G":{"stat":"ok","vers":"1.2","mode":1,"geo":{"stat":"in"},"gps":{"coo":[51.5081,-0.1281]},"network":{"status":"connected","ICCID":"1","rssi":-70}}}"""

    /** The cellular module's settings the mower holds. */
    private fun fourG() = simulator.settings["modules"]?.jsonObject?.get("4G")?.jsonObject

    /**
     * The radius under geo in the mower's 4G settings, or null when absent.
     */
    private fun radius() = fourG()?.get("geo")?.jsonObject?.get("r")?.jsonPrimitive?.int

    /** The geofence's settings, opened from the cellular card of a mower whose fence is 100 m around a point. */
    private fun geofenceScreen(): RunningApp {
        // Fence on, with a radius of 100 m around a point.
        simulator.settings["modules"] = Json.parseToJsonElement("""{"4G":{"en":1,"geo":{"coo":[51.5074,-0.1278],"r":100}}}""")
        val app = dashboard(Json.parseToJsonElement(cellular).jsonObject)
        app.tapCard(R.id.image1, R.drawable.ic_accessory_installed, R.id.button1)
        app.waitFor<CellularSettingsFragment>()
        return app
    }

    /** Taps Save in the toolbar once the screen holds a change. */
    private fun save(app: RunningApp) {
        // The toolbar's save, enabled only once the screen holds a change.
        val save = app.activity.findViewById<TextView>(R.id.rightText)
        app.waitUntil("a change to save") { save.isEnabled }
        save.performClick()
    }

    @Test
    fun savesTheGeofenceRadiusAndShowsItAgain() {
        val app = geofenceScreen()
        // The radius text as an int once its ft suffix is removed, or null until it reads as a
        // number.
        val shown = { (app.view(R.id.radiusText) as TextView).text.toString().removeSuffix("ft").toIntOrNull() }
        app.waitUntil("the geofence's radius") { shown() != null }
        // Two fingers brought together zoom the map out: the circle the screen draws holds a larger radius.
        pinch(app.view(R.id.map), 0.5f)
        save(app)
        // After the zoom out, the mower's radius has to exceed 120 m.
        app.waitUntil("the mower told the new radius") { radius()!! > 120 }
        // Back to home, then the card is tapped again to reopen the settings.
        app.activity.onBackPressed()
        app.waitFor<HomeFragment>()
        app.tapCard(R.id.image1, R.drawable.ic_accessory_installed, R.id.button1)
        app.waitFor<CellularSettingsFragment>()
        // The screen fits the circle to its frame by its own approximations, a few percent larger each time the
        // mower's status draws it again; the radius it held before (100 m) is far below.
        val feet = radius()!! * 3.28084
        // feet is the saved radius in feet: 130 m gives about 426.5 ft, so the shown value is
        // accepted from about 405 to 597.
        app.waitUntil("the saved radius shown") { shown()?.let { it > feet * 0.95 && it < feet * 1.4 } == true }
    }

    @Test
    fun turnsTheGeofenceOff() {
        val app = geofenceScreen()
        // The mower's en 1 shows as the switch turned on.
        app.waitUntil("the geofence shown on") { (app.view(R.id.geofenceSwitch) as CompoundButton).isChecked }
        app.tap(R.id.geofenceSwitch)
        save(app)
        // Waits for en 0 in the mower's 4G settings.
        app.waitUntil("the mower told the fence is off") { fourG()?.get("en")?.jsonPrimitive?.int == 0 }
    }

    @Test
    fun showsWhereTheMowerOutsideItsGeofenceWasLast() {
        // Fence on, with a dist of 50 in the mower's settings.
        simulator.settings["modules"] = Json.parseToJsonElement("""{"4G":{"en":1,"geo":{"dist":50}}}""")
        // The report now says out, and the record carries a provisioned SIM.
        val app = dashboard(Json.parseToJsonElement(cellular.replace("\"in\"", "\"out\"")).jsonObject, sim = """{"id":1,"iccid":"1","sim_status":"provisioned",
            "pending_activation":false,"contract_starts_at":null,"contract_ends_at":null,"created_at":"2024-01-01 10:00:00","updated_at":"2024-01-01 10:00:00"}""")
        // The cloud's position history gains an out-of-fence point for the map to show.
        cloud.mower("S1")!!.positions += Json.parseToJsonElement("""{"timestamp":"2024-05-02 11:30:00","geofence_enabled":true,"status":"out","position":[51.5081,-0.1281]}""").jsonObject
        // Out of the fence, the operations line reads the theft alarm.
        app.waitUntil("the theft alarm") { (app.view(R.id.operationsText) as TextView).text == app.activity.getString(R.string.operations_theft_alarm) }
        app.tap(R.id.homeOperationsIv)
        app.waitFor<CellularMapFragment>()
        // The map's title starts with the last update label.
        app.waitUntil("its last position") { (app.view(R.id.tutorialTitle) as TextView).text.startsWith(app.activity.getString(R.string.lastUpdate)) }
    }

    @Test
    fun armsAndDisarmsTheTheftProtection() {
        // Theft protection starts off.
        simulator.settings["modules"] = Json.parseToJsonElement("""{"4G":{"en":0,"geo":{"dist":50}}}""")
        val app = dashboard(Json.parseToJsonElement(cellular).jsonObject)
        app.waitUntil("the cellular card") { (app.view(R.id.image1) as ImageView).drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_accessory_installed }
        // No screen of the app opens the cellular status yet; the graph has it.
        app.navController.navigate(R.id.cellularStatusFragment)
        app.waitFor<CellularStatusFragment>()
        val armed = { simulator.settings["modules"]?.jsonObject?.get("4G")?.jsonObject?.get("en")?.jsonPrimitive?.int }
        // Clicking the subtitle arms it, turning en to 1.
        app.view(R.id.roundRectSubtitle).performClick()
        app.waitUntil("the theft protection on") { armed() == 1 }
        // The action button disarms it again, back to en 0.
        app.tap(R.id.roundRectActionButton)
        app.waitUntil("the theft protection off") { armed() == 0 }
    }

    @Test
    fun turnsOnTheDigitalFence() {
        // The fence starts off on the mower.
        simulator.settings["modules"] = Json.parseToJsonElement("""{"DF":{"en":0,"al":0}}""")
        val app = dashboard(Json.parseToJsonElement("""{"DF":{"status":"ok"}}""").jsonObject)
        app.tapCard(R.id.image4, R.drawable.ic_accessory_installed, R.id.button3)
        app.waitFor<DigitalFenceStatusFragment>()
        app.waitUntil("the fence's status") { (app.view(R.id.switchSettingsSubtitle) as TextView).text.endsWith(app.activity.getString(R.string.status_ok)) }
        // The second switch turns the fence on before save.
        app.view(R.id.switchSettingsSecondSwitch).performClick()
        app.activity.findViewById<TextView>(R.id.rightText).performClick()
        app.waitUntil("the mower told to fence") { simulator.settings["modules"]?.jsonObject?.get("DF")?.jsonObject?.get("en")?.jsonPrimitive?.int == 1 }
        // Saving returns to the home screen.
        app.waitFor<HomeFragment>()
    }

    @Test
    fun resetsTheDigitalFenceThatHasNoSettings() {
        // Adds digital_fence_settings, and the test gives the mower no DF settings. Here the save
        // raises a reset question.
        val app = dashboard(Json.parseToJsonElement("""{"DF":{"status":"ok"}}""").jsonObject, "\"mqtt\",\"digital_fence_settings\"")
        app.tapCard(R.id.image4, R.drawable.ic_accessory_installed, R.id.button3)
        app.waitFor<DigitalFenceStatusFragment>()
        app.waitUntil("the fence's status") { (app.view(R.id.switchSettingsSubtitle) as TextView).text.endsWith(app.activity.getString(R.string.status_ok)) }
        app.view(R.id.switchSettingsSecondSwitch).performClick()
        app.activity.findViewById<TextView>(R.id.rightText).performClick()
        app.waitUntil("the reset question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the reset leaves DF as en 0 and al 0.
        app.waitUntil("the mower's fence reset") { simulator.settings["modules"]?.jsonObject?.get("DF") == Json.parseToJsonElement("""{"en":0,"al":0}""") }
    }

    companion object {
        /**
         * One cloud serves the whole class; each test adds its own mower through dashboard.
         */
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startHosts() {
            cloud.addAnsweredAccount("ann@mower.example", "secret", "Ann")
            // KR100 has the electric height accessory and heights from 30 to 60 mm in 5 mm steps,
            // which the blade height tests depend on.
            cloud.addProduct(Json.parseToJsonElement("""{"id":7,"code":"KR100","accessories":["electric_height_adjustment"],"blade_height_min":30,"blade_height_max":60,"blade_height_step":5}""").jsonObject)
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopHosts() {
            cloud.stopForTheApp()
        }
    }
}
