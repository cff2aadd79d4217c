package com.elnerel.mission.ui.lawn

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRowBinding
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.lawn.schedule.ScheduleDayFragment
import com.elnerel.mission.ui.lawn.schedule.ScheduleFragment
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import standin.LocalBroker
import standin.cloud.CloudServer
import standin.mower.MowerSimulator
import standin.mower.MqttMowerLink
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import start.AndroidRunner
import testing.RunningApp
import testing.Phone
import standin.ar.GroundSession
import com.google.ar.sceneform.ux.ArFragment
import com.elnerel.mission.ui.lawn.size.LawnSizeFragment
import com.elnerel.mission.ui.lawn.size.calculator.CalculatorFragment
import com.elnerel.mission.ui.lawn.size.calculator.PreviewFragment
import testing.signIn
import testing.addAnsweredAccount
import testing.stopForTheApp
import testing.startForTheApp

/** The "My lawn" screen of a signed-in user whose mower (the stand-in) answers over MQTT. */
@RunWith(AndroidRunner::class)
class MyLawnTest {
    private val broker = LocalBroker()
    private val mower = MowerSimulator("S1", UUID.randomUUID())
    private val link = MqttMowerLink(mower, "127.0.0.1", broker.port, "mower/S1/in", "mower/S1/out").start()

    init {
        cloud.addProduct(Json.parseToJsonElement("""{"id":7,"code":"M1","maximum_weekly_scheduled_time":600}""").jsonObject)
        cloud.addMower(
            Json.parseToJsonElement(
                """{"id":1,"product_id":7,"user_id":1,"uuid":"${mower.uuid}","serial_number":"S1","mac_address":"${mower.mac}",
                "name":"Lawn","setup_location":null,"firmware_version":"3.30.0","firmware_auto_upgrade":false,
                "push_notifications":false,"push_notifications_level":"warning","time_zone":"UTC","protocol":0,
                "capabilities":["mqtt","rain_delay"],"iot_registered":true,"mqtt_registered":true,"registered_at":null,
                "mqtt_endpoint":"${broker.endpoint}","mqtt_topics":{"command_in":"mower/S1/in","command_out":"mower/S1/out"},
                "improvement":false,"diagnostic":false,"created_at":"2024-01-01 10:00:00","updated_at":"2024-01-01 10:00:00"}""",
            ).jsonObject,
            ownerEmail = "ann@mower.example",
        ).lastStatus = JsonObject(mapOf("payload" to mower.status(), "timestamp" to JsonPrimitive("2024-01-01 10:00:00")))
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
    }

    /** Opens "My lawn" from the drawer's entry (unless it shows) and taps the row titled [title]. */
    private fun openRow(app: RunningApp, title: Int) = app.tap(row(app, title))

    /** The row titled [title] of "My lawn", opened from the drawer's entry unless it shows. */
    private fun row(app: RunningApp, title: Int): View {
        if (app.screen !is MyLawnFragment) {
            app.waitUntil("a mower") { app.screen is com.elnerel.mission.ui.mower.HomeFragment }
            app.openFromDrawer(app.activity.getString(R.string.myLawn))
        }
        val list = app.waitFor<MyLawnFragment>().requireView() as RecyclerView
        val text = app.activity.getString(title)
        var row: View? = null
        app.waitUntil("the row $text") {
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<View>(R.id.itemRowLabel) != null && ItemRowBinding.bind(it).labelText.text == text }
            // The user scrolls to rows off the screen: down, and from the bottom back to the top.
            if (row == null) if (list.canScrollVertically(1)) list.scrollBy(0, list.height / 2) else list.scrollToPosition(0)
            row != null
        }
        return row!!
    }

    @After
    fun stop() {
        link.close()
        broker.close()
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun weeklyScheduleEditedFromMyLawnReachesTheMower() {
        val app = RunningApp()
        openRow(app, R.string.scheduleTitle)
        app.waitFor<ScheduleFragment>()
        app.waitUntil("the mower's schedule shown") { (app.view(R.id.scheduleDays) as RecyclerView).adapter!!.itemCount > 0 }
        // Tuesday's screen: a slot added is refused while it is empty (00:00 to 00:00), then runs 08:00 to 11:00.
        app.tap(withText(app, app.view(R.id.scheduleDays), "Tuesday"))
        app.waitFor<ScheduleDayFragment>()
        app.tap(R.id.circleButton)
        app.activity.findViewById<View>(R.id.rightText).performClick()
        app.waitUntil("the empty slot refused") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == app.activity.getString(R.string.schedule_slot_error) }
        ShadowDialog.getLatestDialog().dismiss()
        app.view(R.id.toggleRowsSecondValue).performClick()
        pickTime(8, 0)
        app.waitUntil("the start shown") { (app.view(R.id.toggleRowsSecondValue) as TextView).text == "08:00" }
        app.view(R.id.toggleRowsFifthValue).performClick()
        pickTime(11, 0)
        app.activity.findViewById<View>(R.id.rightText).performClick()
        // Done applies the day's slots as the main thread comes to it; then the user goes back to the week.
        app.idle(500)
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitFor<ScheduleFragment>()
        // The schedule's increment goes up a step (10%), and the week is saved.
        press(app.view(R.id.incrementUp))
        app.waitUntil("10%") { (app.view(R.id.incrementText) as android.widget.TextView).text == "10%" }
        app.activity.findViewById<View>(R.id.rightText).performClick()
        app.waitUntil("the mower's schedule") {
            val sent = mower.settings.getValue("sc") as JsonObject
            sent.getValue("p").jsonPrimitive.int == 10 && sent.getValue("d").toString().startsWith("""[["00:00",0,0],["00:00",0,0],["08:00",180,0],""")
        }
        // Opened again, the week shows Tuesday's slot from the mower, 10% (18 minutes) longer.
        app.waitFor<MyLawnFragment>()
        openRow(app, R.string.scheduleTitle)
        app.waitFor<ScheduleFragment>()
        withText(app, app.view(R.id.scheduleDays), "08:00 - 11:18 ")
    }

    /** A finger down and up on [view] itself (the buttons take taps through their gesture detector). */
    private fun press(view: View) {
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, 1f, 1f, 0))
        }
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun lawnSizeTypedInIsSavedWithTheMower() {
        val app = RunningApp()
        openRow(app, R.string.lawnSizeTitle)
        app.waitFor<com.elnerel.mission.ui.lawn.size.LawnSizeFragment>()
        // "Type it in": the button takes the tap through its gesture detector.
        press(app.view(R.id.roundRectActionButton))
        app.waitFor<com.elnerel.mission.ui.lawn.size.ManualFragment>()
        // The field the user sees, labelled by its text input layout.
        app.type(R.id.inputLayout, "350")
        app.activity.findViewById<View>(R.id.rightText).performClick()
        app.waitUntil("the lawn size saved") { cloud.mower("S1")!!.record["lawn_size"]?.toString()?.toDouble() == 350.0 }
        app.waitFor<LawnSizeFragment>()
        app.waitUntil("the size shown") { (app.view(R.id.roundRectLabelFour) as TextView).text == "350 m²" }
    }

    @Test
    fun rainDelayChosenReachesTheMowerAndIsShownAgain() {
        val app = RunningApp()
        openRow(app, R.string.rainDelayTitle)
        app.waitFor<RainDelayFragment>()
        // No delay on the mower: the switch is on ("no delay") and three hours are offered.
        app.waitUntil("the mower's delay shown") { (app.view(R.id.toggleSwitch) as SwitchMaterial).isChecked }
        app.tap(R.id.footerLayout)
        app.tap(R.id.actionButton)
        // Two hours and the third minute step (30).
        pickTime(2, 2)
        assertEquals("02:30", (app.view(R.id.titleText) as TextView).text.toString())
        app.activity.findViewById<View>(R.id.rightText).performClick()
        app.waitUntil("the mower's rain delay") { mower.settings.getValue("rd").jsonPrimitive.int == 150 }
        app.waitFor<MyLawnFragment>()
        openRow(app, R.string.rainDelayTitle)
        app.waitFor<RainDelayFragment>()
        app.waitUntil("the delay shown again") { (app.view(R.id.titleText) as TextView).text.toString() == "02:30" }
        assertEquals(false, (app.view(R.id.toggleSwitch) as SwitchMaterial).isChecked)
    }

    /** The visible view under [root] whose text is [text]. */
    private fun withText(app: RunningApp, root: View, text: String): View {
        var found: View? = null
        fun search(view: View) {
            if (found == null && view.isShown && (view as? TextView)?.text?.toString() == text) found = view
            (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).forEach { search(group.getChildAt(it)) } }
        }
        app.waitUntil("\"$text\"") { search(root); found != null }
        return found!!
    }

    /** Picks [hour]:[step] (the minute picker's index) in the time picker that shows, and takes it with its title. */
    private fun pickTime(hour: Int, step: Int) {
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<NumberPicker>(R.id.hourPicker).value = hour
        sheet.findViewById<NumberPicker>(R.id.secondPicker).value = step
        sheet.findViewById<View>(R.id.pickerPanelTitle).performClick()
    }

    @Test
    fun autoScheduleAnswersAndNoWorkTimesAreSavedAndShownAgain() {
        cloud.mower("S1")!!.record = JsonObject(cloud.mower("S1")!!.record + ("auto_schedule" to JsonPrimitive(true)))
        val app = RunningApp()
        openRow(app, R.string.grassSpecieTitle)
        app.waitFor<com.elnerel.mission.ui.lawn.autoschedule.GrassFragment>()
        app.tap(withText(app, app.screen!!.requireView(), "Lolium perenne"))
        app.activity.findViewById<View>(R.id.rightText).performClick()
        val lawn = app.waitFor<MyLawnFragment>().let { app.destination }
        // My lawn lays its rows out anew as the saved answers come back; a tap meanwhile may land on no row.
        app.waitUntil("the non-work times") {
            app.screen is com.elnerel.mission.ui.lawn.autoschedule.ExclusionsFragment ||
                false.also { if (app.destination == lawn && app.screen is MyLawnFragment) openRow(app, R.string.nonWorkTimeTitle) }
        }
        app.tap(withText(app, app.screen!!.requireView(), "Monday"))
        app.waitFor<com.elnerel.mission.ui.lawn.autoschedule.ExclusionsDayFragment>()
        // No mowing on Mondays from 10:00 to 12:00.
        app.tap(withText(app, app.screen!!.requireView(), "Toggle slot"))
        // The new slot's start and end (00:00 at first).
        app.waitUntil("the new slot") { app.screen!!.requireView().findViewById<View>(R.id.toggleRowsSecondValue) != null }
        app.view(R.id.toggleRowsSecondValue).performClick()
        pickTime(10, 0)
        app.waitUntil("the start shown") { (app.view(R.id.toggleRowsSecondValue) as TextView).text.startsWith("10:00") }
        app.view(R.id.toggleRowsFifthValue).performClick()
        pickTime(12, 0)
        app.activity.findViewById<View>(R.id.rightText).performClick()
        app.waitFor<com.elnerel.mission.ui.lawn.autoschedule.ExclusionsFragment>()
        app.activity.findViewById<View>(R.id.rightText).performClick()
        app.waitFor<MyLawnFragment>()
        app.waitUntil("the answers saved with the mower") {
            val saved = cloud.mower("S1")!!.record["auto_schedule_settings"]?.toString().orEmpty()
            "lolium_perenne" in saved && """"start_time":600,"duration":120""" in saved
        }
        // A moment later (the app loads the mower list again after a save), opened again from the
        // drawer, My lawn shows them from the mower's settings.
        app.idle(1000)
        app.openFromDrawer(app.activity.getString(R.string.myLawn))
        app.waitUntil("the grass shown again") { ItemRowBinding.bind(row(app, R.string.grassSpecieTitle)).captionText.text == "Lolium perenne" }
        assertEquals("Active", ItemRowBinding.bind(row(app, R.string.nonWorkTimeTitle)).captionText.text)
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun lawnMeasuredWithTheCameraIsSavedWithTheMower() {
        // The phone (ARCore, compass, location) and the user's leave for the camera and location.
        Phone.install(RuntimeEnvironment.getApplication())
        Phone.connect(RuntimeEnvironment.getApplication())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION)
        val app = RunningApp()
        openRow(app, R.string.lawnSizeTitle)
        app.waitFor<LawnSizeFragment>()
        app.tap(R.id.roundRectPrimaryButton)
        app.waitFor<CalculatorFragment>()
        val camera = app.screen!!.childFragmentManager.fragments.filterIsInstance<ArFragment>().single().arSceneView
        app.waitUntil("the camera's view") { camera.isShown }
        // The user walks a 10 m by 8 m lawn's edge, the phone in hand, back to where they started.
        for ((x, z) in listOf(10f to 0f, 10f to 8f, 0f to 8f, 0f to 0f)) {
            (camera.session as GroundSession).carryTo(x, z)
            app.idle(1000)
        }
        app.waitUntil("the lawn closed") { (app.view(R.id.statusText) as TextView).text == app.activity.getString(R.string.lawn_calculation_status_calculating) }
        app.tap(R.id.buttonStartLawnSizeCalculator)
        app.waitFor<PreviewFragment>()
        app.waitUntil("the area") { (app.view(R.id.previewArea) as TextView).text == "80 m²" }
        assertEquals("36 m", (app.view(R.id.previewPerimeter) as TextView).text)
        app.tap(R.id.previewSave)
        app.waitUntil("the lawn saved") {
            val mower = cloud.mower("S1")!!
            mower.record["lawn_size"]?.toString() == "80.0" && mower.record["lawn_perimeter"]?.toString() == "36.0" &&
                mower.lawnMap.orEmpty().contains(""""outerPolygon":[{"x":0.0,"y":0.0,"wifi":false},{"x":10.0,"y":0.0,"wifi":false},{"x":10.0,"y":8.0,"wifi":false},{"x":0.0,"y":8.0,"wifi":false}]""")
        }
        app.waitFor<CalculatorFragment>()
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitFor<LawnSizeFragment>()
        app.waitUntil("the size shown") { (app.view(R.id.roundRectLabelFour) as TextView).text == "80 m²" }
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.addAnsweredAccount("ann@mower.example", "secret", "Ann")
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
