package com.elnerel.mission.ui.settings

import android.view.View
import android.widget.TextView
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.mower.HomeFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import java.util.UUID
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.cloud.CloudServer
import standin.mower.MowerSimulator
import standin.mower.ble.MowerPeripheral
import standin.mower.ble.install
import start.AndroidRunner
import testing.RunningApp
import testing.addAnsweredAccount
import testing.mowerRecord
import testing.bringUpMowersOf
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

@RunWith(AndroidRunner::class)
class MowerSettingsFirmwareUpdateFragmentTest {
    /** A phone in German: the cloud's newer firmware with its German changelog; the upgrade and the auto-upgrade switch reach the cloud. */
    @Test
    @Config(qualifiers = "de")
    fun theCloudsNewerFirmwareIsShownAndTheUpgradeAndTheSwitchReachTheCloud() {
        cloud.bringUpMowersOf("ann@mower.example")
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, "ann@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<HomeFragment>()
        // The drawer's settings item, then its firmware row.
        app.openFromDrawer(app.activity.getString(R.string.settings))
        app.waitFor<SettingsFragment>()
        app.tap(R.id.settingsItemN)
        app.waitFor<MowerSettingsFirmwareUpdateFragment>()

        val latest = app.view(R.id.settingsFirmwareLatestText) as TextView
        app.waitUntil("the newer firmware shown") { latest.isShown }
        assertEquals(app.activity.getString(R.string.version) + ": 3.31.0", latest.text.toString())
        assertEquals("Mäht näher an der Kante. Der Mäher findet seine Ladestation schneller.", (app.view(R.id.firmwareChangelogText) as TextView).text.toString())

        // The upgrade: the cloud has it asked for the mower.
        app.tap(R.id.firmwareUpdateActionBtn)
        app.waitUntil("the upgrade asked for") { cloud.mower("S1")!!.record["firmware_upgrade"]?.jsonObject?.get("version")?.jsonPrimitive?.content == "3.31.0" }
        app.answer(app.activity.getString(R.string.api_fail))

        // The switch turned off and applied: the mower's setting in the cloud, and back on the settings.
        val switch = app.view(R.id.autoUpgradeSwitch) as SwitchMaterial
        app.waitUntil("the mower's setting shown") { switch.isChecked }
        app.tap(switch)
        app.tap(app.activity.findViewById<View>(R.id.rightText))
        app.waitFor<SettingsFragment>()
        app.waitUntil("the cloud has the setting") { !cloud.mower("S1")!!.record.getValue("firmware_auto_upgrade").jsonPrimitive.boolean }
    }

    /** A mower reached over Bluetooth: the screen warns that its firmware can't be upgraded so, and leaves. */
    @Test
    fun overBluetoothTheScreenWarnsAndIsLeft() {
        val application = RuntimeEnvironment.getApplication() as App
        val simulator = MowerSimulator("B1", UUID.fromString("0b8d7c6e-5f4a-4b3c-9d2e-1f0a9b8c7d6e"), mac = "AA:BB:CC:DD:EE:B1")
        MowerPeripheral(simulator).install(application, simulator.mac)
        cloud.addAnsweredAccount("ivy@mower.example", "secret", "Ivy")
        cloud.addMower(mowerRecord(9, "B1", simulator, "", "\"bluetooth_control\""), "ivy@mower.example")
        signIn(application, cloud.url, "ivy@mower.example", "secret")
        val app = RunningApp()
        app.waitFor<HomeFragment>()
        // Not paired with this phone, the mower doesn't answer: the error read and closed.
        app.answer(app.activity.getString(R.string.error_mower_timeout))
        app.openFromDrawer(app.activity.getString(R.string.settings))
        app.waitFor<SettingsFragment>()
        app.tap(R.id.settingsItemN)

        app.answer(application.getString(R.string.firmware_bluetooth_warning))
        app.waitFor<SettingsFragment>()
    }

    companion object {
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
