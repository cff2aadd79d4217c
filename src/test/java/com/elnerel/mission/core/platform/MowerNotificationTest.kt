/*
 * Feeds hand-built push messages to the app's MessagingService while a signed-in app runs, then
 * checks the one notification that results and what tapping it does. A second mower is added to
 * the seeded cloud for the same account before the cloud starts. This lets a message name a mower
 * other than the one whose dashboard opens first. Four unusable messages are pushed before the
 * valid one, so a lone resulting notification shows each was dropped without stopping later
 * handling. The notification's content intent is then given back to the running activity to check
 * that the dashboard switches mowers.
 */
package com.elnerel.mission.core.platform

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.widget.TextView
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.mower.HomeFragment
import com.google.firebase.messaging.RemoteMessage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.seedFromScripts
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp

/**
 * A push message about one of the user's mowers shows its notification, on that mower's warnings
 * channel when the mower is in trouble; tapping it opens that mower's dashboard. A message the
 * code drops (another kind of device, no event) shows nothing.
 */
@RunWith(AndroidRunner::class)
class MowerNotificationTest {
    /**
     * Robolectric's application, cast to App, which signIn and the notification lookup use.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun aMowersPushMessageIsNotifiedAndItsTapOpensItsDashboard() {
        // Signing in comes before RunningApp is created, so the launch reaches HomeFragment
        // directly.
        signIn(app, cloud.url, "ann@mower.example", "secret")
        val running = RunningApp()
        running.waitFor<HomeFragment>()
        val title = running.activity.findViewById<TextView>(R.id.centerText)
        // The first mower's title is known before any push, so a later title of the notified mower
        // can only come from the tap.
        running.waitUntil("the first mower's dashboard") { title.text.toString() == "Lawn" }

        // A message whose uuid or time can't be read is dropped, and the app goes on.
        push("type" to "MW", "uuid" to "not-a-uuid", "timestamp" to "1767225400", "device_name" to "Orchard", "event" to """{"type":"stolen"}""")
        // The uuid is valid but the timestamp is not a number.
        push("type" to "MW", "uuid" to ORCHARD, "timestamp" to "soon", "device_name" to "Orchard", "event" to """{"type":"stolen"}""")
        // A device type other than MW, with otherwise readable fields.
        push("type" to "HD", "uuid" to ORCHARD, "timestamp" to "1767225500", "device_name" to "Orchard", "event" to """{"type":"stolen"}""")
        // A mower message with no event field.
        push("type" to "MW", "uuid" to ORCHARD, "timestamp" to "1767225550", "device_name" to "Orchard")
        // The one message expected to notify: a status event whose state is trapped.
        push("type" to "MW", "uuid" to ORCHARD, "timestamp" to "1767225600", "device_name" to "Orchard", "event" to """{"type":"status","state":"trapped"}""")
        val notifications = app.getSystemService(NotificationManager::class.java)
        // Waits only until something is posted; the checks below then fail if a dropped message
        // also produced a notification.
        running.waitUntil("the notification") { notifications.activeNotifications.isNotEmpty() }
        // Exactly one notification with a non-zero id must exist; a second such notification makes
        // single throw.
        val posted = notifications.activeNotifications.single { it.id != 0 }
        // The tag and channel id are the same string, built from the mower's uuid with a warnings
        // suffix, so each mower gets its own channel.
        assertEquals("mower:$ORCHARD/warnings", posted.tag)
        assertEquals("mower:$ORCHARD/warnings", posted.notification.channelId)
        // The title is a fixed prefix followed by the message's device_name.
        assertEquals("Mission Orchard", posted.notification.extras.getString(Notification.EXTRA_TITLE))
        // The event's state is shown as the app's own trapped-state string, not as the raw value.
        assertEquals(app.getString(R.string.stateTrapped), posted.notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Apart from it, exactly one id 0 notification is active, and it carries the same tag.
        assertEquals(listOf(posted.tag), notifications.activeNotifications.filter { it.id == 0 }.map { it.tag })

        // The tap hands the notification's intent to the running app, which opens that mower.
        running.controller.newIntent(shadowOf(posted.notification.contentIntent).savedIntent)
        // Both the screen type and the title are checked, since the title view belongs to
        // HomeFragment.
        running.waitUntil("the notified mower's dashboard") { running.screen is HomeFragment && title.text.toString() == "Orchard" }
    }

    /**
     * Creates a new service through Robolectric on each call and passes a RemoteMessage whose
     * Bundle holds every pair as a string. Messages are therefore handled in the order they are
     * written.
     */
    private fun push(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }))
    }

    companion object {
        /**
         * The added mower's uuid, used both in the messages and in the expected tag and channel.
         */
        private const val ORCHARD = "5e6f7a8b-9c0d-4e1f-8a2b-3c4d5e6f7a8b"
        /**
         * One cloud shared by the class, started once before its tests and stopped after them.
         */
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.seedFromScripts()
            // The mower is tied to the signing-in account through ownerEmail and has push
            // notifications on at warning level.
            cloud.addMower(Json.parseToJsonElement(
                """{"id": 9, "product_id": 7, "user_id": 1, "uuid": "$ORCHARD", "serial_number": "S9", "mac_address": "AA:BB:CC:DD:EE:09",
                   "name": "Orchard", "setup_location": null, "firmware_version": "3.30.0", "firmware_auto_upgrade": true,
                   "push_notifications": true, "push_notifications_level": "warning", "time_zone": "Europe/London", "protocol": 0,
                   "capabilities": [], "iot_registered": true, "mqtt_registered": true, "registered_at": null, "improvement": false,
                   "diagnostic": false, "created_at": "2024-01-01 10:00:00", "updated_at": "2024-01-01 10:00:00"}"""
            ).jsonObject, ownerEmail = "ann@mower.example")
            // Started only after seeding and adding the mower, so the data is in place before the
            // app connects.
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
