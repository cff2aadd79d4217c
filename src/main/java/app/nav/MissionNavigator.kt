/*
 * Moves the app between the screens of its navigation graph. Most public open/show methods hand
 * one NavController call to attachHost, which runs only the first request and drops the rest until
 * the back stack next changes, so a double tap or a repeated event triggers one navigation. The
 * NavController and a main-thread coroutine scope are created lazily on first use. Creating the
 * controller also starts a collector on its back stack entry flow that clears the gate field host.
 * Arguments travel as Bundles built with bundleOf under fixed string keys. Many methods only
 * delegate to another, and a few go to navController directly, past the gate.
 */
package app.nav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import app.ar.anchor.PerimeterZone
import app.garden.calendar.Weekday
import app.mower2.BoundaryTrainer
import app.tutorial.Section
import app.resources.R
import java.time.Instant
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MissionNavigator(activity: Activity) {
    /**
     * Created on first access to navController, from inside its initializer, so the scope and the
     * controller come into being together; MainScope dispatches on the main thread.
     */
    private val scope by lazy { createScope() }
    /**
     * Resolved from the view with id nav_host_fragment_container the first time any method
     * navigates, so the first call must come after the activity has set a layout containing that
     * host; Activity.findNavController throws when it finds no NavController there.
     */
    private val navController: NavController by lazy { createNavController(activity) }
    /**
     * The gate for attachHost: non-null once a request has been accepted and before the collector
     * has seen the next back stack entry; null lets the next request run. It is written only from
     * the main thread: by attachHost after its thread check, by navigateBack's lambda running
     * inside attachHost, and by the collector on the main dispatcher.
     */
    private var host: ((NavController) -> Unit)? = null

    private fun createScope() = MainScope()

    private fun createNavController(activity: Activity): NavController =
        activity.findNavController(R.id.nav_host_fragment_container).apply {
            // The collection lasts as long as scope. Because it runs on the main dispatcher, its
            // reset of host cannot interleave with attachHost, which also runs on the main thread.
            scope.launch {
                // Every back stack change allows the next navigation request again.
                currentBackStackEntryFlow.collectLatest {
                    // Clearing host on each new entry is what reopens the gate; without this
                    // reset, every gated call after the first accepted one would be dropped.
                    // Ungated navigations change the back stack too, so they also reopen the gate
                    // here.
                    host = null
                }
            }
        }

    // Runs only the first navigation request until the back stack changes.
    private fun attachHost(host: (NavController) -> Unit) {
        // host is read and written without any locking, so an off-main call fails with
        // IllegalStateException before it touches the gate.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("This method should be called from the main thread")
        }
        // A set host means an accepted request has not yet produced a back stack change, so this
        // request is dropped: the call returns Unit and nothing navigates. Example: two quick taps
        // call openSettings twice; the first sets host and navigates to feedback, and the second
        // finds host set and does nothing until the collector clears it.
        if (this.host == null) {
            // Set before invoking, so a gated method called from inside the lambda is dropped as
            // well.
            this.host = host
            try {
                host.invoke(navController)
            } catch (e: Throwable) {
                // A throwing navigation (for example, an id the graph cannot reach, or bundleOf
                // rejecting a value's type) produces no back stack change to clear host. Clearing
                // it here keeps the gate from staying shut, and the exception still reaches the
                // caller.
                this.host = null
                throw e
            }
        }
    }

    fun openHomeScreen() =
        attachHost {
            it.navigateWithAnimation(R.id.progress)
        }

    /**
     * The destination finds the serial only under this exact key. openScanWithSerial uses the same
     * key for autoScanner instead of autoScannerOauth.
     */
    fun openScannerWithSerial(serialNumber: String) =
        attachHost {
            it.navigateWithAnimation(
                R.id.autoScannerOauth,
                bundleOf(
                    "com.elnerel.mission.ui.scan.serial_number" to serialNumber,
                )
            )
        }

    fun openScannerIntro() =
        attachHost {
            it.navigateWithAnimation(R.id.attachedValues)
        }

    fun openSettings() =
        attachHost {
            it.navigateWithAnimation(R.id.feedback)
        }

    fun openLawnSetup() =
        attachHost {
            // Of the targets that navigateClearBackStack is used for here (trainingOptions,
            // serverPicker, support, activationConfirmation, workplace, sensors,
            // diagnosticsRecords, regionSettings), all but serverPicker are in
            // isTopLevelDestination's list.
            it.navigateClearBackStack(R.id.trainingOptions)
        }

    fun openRobotSetup() =
        attachHost {
            it.navigateWithAnimation(R.id.caPortalSync)
        }

    /** The screen before this one. */
    fun navigateBack() =
        attachHost {
            // popBackStack returns false when nothing could be popped. In that case the back stack
            // does not change and the collector never fires, so host, the class field, is cleared
            // here; otherwise every later gated call would be dropped.
            if (!it.popBackStack()) host = null
        }

    fun openEmailLogin(email: String) =
        attachHost {
            it.navigateWithAnimation(
                R.id.locationPicker,
                bundleOf(
                    "com.elnerel.mission.email" to email,
                )
            )
        }

    /**
     * PerimeterZone must be a type bundleOf can store, or it throws IllegalArgumentException
     * inside the lambda, and attachHost reopens the gate and rethrows it.
     */
    fun openLawnSizeCalculator(polygon: PerimeterZone) =
        attachHost {
            it.navigateWithAnimation(
                R.id.lawnArea,
                bundleOf(
                    "com.elnerel.mission.ui.lawn.size.calculator.lawn_polygon" to polygon
                )
            )
        }

    fun openMowerName(name: String) =
        attachHost {
            it.navigateWithAnimation(
                R.id.feedbackForm,
                bundleOf(
                    "com.elnerel.mission.ui.settings.mower_name" to name,
                )
            )
        }

    /**
     * Two separate string entries; the destination reads each under its own key.
     */
    fun openNameEntry(name: String, surname: String) =
        attachHost {
            it.navigateWithAnimation(
                R.id.locationType,
                bundleOf(
                    "com.elnerel.mission.name" to name,
                    "com.elnerel.mission.surname" to surname,
                )
            )
        }

    fun openPairingStart() =
        attachHost {
            it.navigateWithAnimation(R.id.arSurveyResult)
        }

    fun openScanResult() =
        attachHost {
            it.navigateWithAnimation(R.id.scanComplete)
        }

    fun openEnhancementsInfo() =
        attachHost {
            it.navigateWithAnimation(R.id.emailEntry)
        }

    fun openSchedule() =
        attachHost {
            it.navigateWithAnimation(R.id.schedule)
        }

    /**
     * joystick is also reached by openPrivacy and openHelp. This call differs from theirs only in
     * the popUpToId and popUpToInclusive arguments.
     */
    fun openLawnList() =
        attachHost {
            it.navigateWithAnimation(
                R.id.joystick,
                popUpToId = R.id.diagnosticsRecords,
                popUpToInclusive = false,
            )
        }

    fun openScheduleDay() =
        attachHost {
            it.navigateWithAnimation(R.id.faq)
        }

    /**
     * Same serial key as openPairingWithTutorial, openWifiPairing and openPairingTutorialFor, but
     * with the FADE animation type.
     */
    fun openPairingSerial(serialNumber: String) =
        attachHost {
            it.navigateWithAnimation(
                R.id.lawnDetails,
                bundleOf(
                    "com.elnerel.mission.ui.pairing.serial_number" to serialNumber,
                ),
                animationType = AnimationType.FADE,
            )
        }

    /**
     * Neither gated nor tied to the NavController: it hands the URL to whichever app handles
     * ACTION_VIEW. Uri.parse does not validate the string, and startActivity throws
     * ActivityNotFoundException when no installed app can handle the intent.
     */
    fun openUrlInBrowser(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    /**
     * Calls navController directly, bypassing attachHost. It skips the main-thread check, is not
     * dropped while a gated request is pending, and does not set host. Its back stack change still
     * reaches the collector and clears host.
     */
    fun openProgress() =
        navController.navigateWithAnimation(
            R.id.weather,
            animationType = AnimationType.FADE,
            popUpToId = R.id.yardRoutes
        )

    /**
     * ping defaults to false, which is what openStartScreen and openDashboard pass; the Boolean is
     * stored under the ping key either way.
     */
    fun openFootballBoundary(ping: Boolean = false) =
        attachHost {
            it.navigatePopUpTo(
                R.id.weather,
                bundleOf(
                    "com.elnerel.mission.ui.mower.ping" to ping
                )
            )
        }

    /**
     * Reached from openHome, openExitConfirm, openMowerHome, proceedAfterConsents and
     * openOnboarding(true). For example, openMowerHome goes to openHome, then to openFinishScreen,
     * then to one attachHost call, so each chain passes the gate once.
     */
    fun openFinishScreen() =
        attachHost {
            it.navigatePopUpTo(R.id.notifications)
        }

    fun openZoneRedefine() =
        attachHost {
            // Built with plain navigate and inline navOptions rather than the helpers.
            // remoteControl is also opened by openMultiZoneRedefine (show_redefine true),
            // exitMultiZoneTrainingToPercent (false) and showPositiveStart (no argument).
            it.navigate(
                R.id.remoteControl,
                bundleOf(
                    "com.elnerel.mission.ui.lawn.multizone.show_redefine" to false
                ),
                navOptions {
                    // Enter and exit animators for this transition only; the pop animations stay
                    // unset.
                    anim {
                        enter = R.animator.slide_from_bottom
                        exit = R.animator.zoomout
                    }
                    // Non-inclusive, so the entries above trainingOptions are removed and
                    // trainingOptions itself stays on the back stack.
                    popUpTo(R.id.trainingOptions) {
                        inclusive = false
                    }
                }
            )
        }

    fun openBackScreen() =
        attachHost {
            // navController here is the same instance that attachHost passes in as it.
            navController.navigatePopUpTo(R.id.boundaryDetail)
        }

    /**
     * Both flags are stored as Booleans. openTerms forwards its arguments unchanged, and
     * openOnboarding(false) passes true for both.
     */
    fun openLogoutConfirm(logoutDecline: Boolean, showButton: Boolean) =
        attachHost {
            it.navigateWithAnimation(
                R.id.subscription,
                bundleOf(
                    "com.elnerel.mission.logout_decline" to logoutDecline,
                    "com.elnerel.mission.show_button" to showButton,
                )
            )
        }

    fun openBackOption(showBack: Boolean) =
        attachHost {
            // With showBack false, no bundle is passed at all, so the destination finds no
            // show_back key rather than a false value.
            if (showBack) {
                it.navigateWithAnimation(
                    R.id.privacyPolicy, bundleOf(
                        "com.elnerel.mission.show_back" to true
                    )
                )
            } else {
                it.navigatePopUpTo(R.id.privacyPolicy)
            }
        }

    fun openApplicationUntil(until: Instant) =
        attachHost {
            // Instant is Serializable, so bundleOf stores it with putSerializable.
            it.navigatePopUpTo(
                R.id.startup,
                bundleOf(
                    "com.elnerel.mission.ui.application.until" to until,
                )
            )
        }

    fun openMultiZoneMenu() =
        attachHost {
            it.navigatePopUpTo(R.id.yardMapAi)
        }

    fun openMowerInfo() =
        attachHost {
            it.navigateWithAnimation(R.id.deviceMode)
        }

    fun openHomeTab() =
        attachHost {
            it.navigateWithAnimation(R.id.homeTab)
        }

    fun openAuthScreen() =
        attachHost {
            it.navigateWithAnimation(R.id.welcome)
        }

    fun openTrainingStart() =
        attachHost {
            navController.navigateWithAnimation(R.id.battery)
        }

    fun openTrainingMode() =
        attachHost {
            it.navigateWithAnimation(R.id.playgroundDetail)
        }

    /**
     * A pure lookup on destination.id that does not touch the gate or the back stack, and the list
     * is rebuilt on every call. Example: a destination with id R.id.sensors gives true, while
     * R.id.serverPicker, reached by openAuthUri, gives false.
     */
    fun isTopLevelDestination(
        destination: NavDestination,
    ): Boolean = listOf(
        R.id.support,
        R.id.trainingOptions,
        R.id.diagnosticsRecords,
        R.id.sensors,
        R.id.regionSettings,
        R.id.workplace,
        R.id.activationConfirmation,
    ).contains(destination.id)

    fun openAuthUri() =
        attachHost {
            it.navigateClearBackStack(R.id.serverPicker)
        }

    fun openPairingTutorial() =
        attachHost {
            it.navigateWithAnimation(R.id.firmware)
        }

    fun openWelcome() =
        attachHost {
            it.navigateClearBackStack(R.id.support)
        }

    fun openUri(uri: Uri) =
        attachHost {
            // Plain navigate with no navOptions, so none of the helpers' animations apply. Uri is
            // Parcelable, which bundleOf accepts.
            it.navigate(
                R.id.snapSafe,
                bundleOf(
                    "com.elnerel.mission.ui.auth.uri" to uri,
                )
            )
        }

    fun openSupport() =
        attachHost {
            it.navigateWithAnimation(R.id.enable)
        }

    fun openAutoSchedule() =
        attachHost {
            it.navigateWithAnimation(R.id.mowerReconnect)
        }

    fun openMainMenu() =
        attachHost {
            it.navigateClearBackStack(R.id.activationConfirmation)
        }

    /**
     * Ungated like openProgress: no thread check, never dropped, and host is left as it is.
     */
    fun openDefaultScreen() =
        navController.navigatePopUpTo(R.id.defaultScreen)

    fun openSetupComplete() =
        attachHost {
            it.navigateWithAnimation(R.id.setupComplete)
        }

    fun openAccount() =
        attachHost {
            it.navigateWithAnimation(R.id.account)
        }

    /**
     * Section values go through bundleOf, which throws IllegalArgumentException at call
     * time for types it cannot store.
     */
    fun openPairingWithTutorial(
        serialNumber: String,
        tutorial: Section,
        capabilityBluetoothPairingAvailable: Boolean,
    ) =
        attachHost {
            // The capability flag uses the same key here and in openWifiPairing.
            it.navigateWithAnimation(
                R.id.wifiPairing,
                bundleOf(
                    "com.elnerel.mission.ui.pairing.serial_number" to serialNumber,
                    "com.elnerel.mission.ui.pairing.tutorial" to tutorial,
                    "com.elnerel.mission.ui.pairing.capability_bluetooth_pairing_available" to capabilityBluetoothPairingAvailable,
                )
            )
        }

    /**
     * title is stored with putInt, and link as a string.
     */
    fun openEnhancementInfo(title: Int, link: String) =
        attachHost {
            it.navigateWithAnimation(
                R.id.enhancements,
                bundleOf(
                    "com.elnerel.mission.ui.home.enhancements.info.title" to title,
                    "com.elnerel.mission.ui.home.enhancements.info.param_link" to link,
                )
            )
        }

    fun openDeviceList() =
        attachHost {
            it.navigateWithAnimation(R.id.lawnList)
        }

    /**
     * Ungated, and without any popUpTo argument.
     */
    fun openHomeRoot() =
        navController.navigateWithAnimation(R.id.homeRoot)

    fun openWifiPairing(
        serialNumber: String,
        tutorial: Section,
        ssid: String,
        bssid: String?,
        password: String,
        capabilityBluetoothPairingAvailable: Boolean,
    ) =
        attachHost {
            // bssid may be null; bundleOf then stores a null value, so the key is present with no
            // value behind it. The UDP overload always passes null here.
            it.navigateWithAnimation(
                R.id.wifiQrCode,
                bundleOf(
                    "com.elnerel.mission.ui.pairing.serial_number" to serialNumber,
                    "com.elnerel.mission.ui.pairing.tutorial" to tutorial,
                    "com.elnerel.mission.ui.pairing.ssid" to ssid,
                    "com.elnerel.mission.ui.pairing.ssid_password" to password,
                    "com.elnerel.mission.ui.pairing.bssid" to bssid,
                    "com.elnerel.mission.ui.pairing.capability_bluetooth_pairing_available" to capabilityBluetoothPairingAvailable,
                )
            )
        }

    /** A mower paired by UDP broadcast: the Wi-Fi pairing screen with no network named yet. */
    @Suppress("UNUSED_PARAMETER")
    fun openWifiPairing(serialNumber: String, tutorial: Section, ip: String, port: Int?, ssid: String, hasBluetooth: Boolean) =
        openWifiPairing(serialNumber, tutorial, ssid, bssid = null, password = "", capabilityBluetoothPairingAvailable = hasBluetooth)

    fun openLawnAreas() =
        attachHost {
            it.navigateClearBackStack(R.id.workplace)
        }

    fun openSetupDone() =
        attachHost {
            it.navigateWithAnimation(R.id.setupDone)
        }

    fun openNotifications() =
        attachHost {
            it.navigateWithAnimation(R.id.notificationsOverview)
        }

    /**
     * Same destination as openZoneRedefine, but with show_redefine true, and through
     * navigateWithAnimation instead of inline navOptions.
     */
    fun openMultiZoneRedefine() =
        attachHost {
            it.navigateWithAnimation(
                R.id.remoteControl,
                bundleOf(
                    "com.elnerel.mission.ui.lawn.multizone.show_redefine" to true
                ),
                popUpToId = R.id.homeRoot,
                popUpToInclusive = true,
            )
        }

    fun openSensors() =
        attachHost {
            it.navigateClearBackStack(R.id.sensors)
        }

    fun openAuthEmail(email: String) =
        attachHost {
            it.navigateWithAnimation(
                R.id.accessToken,
                bundleOf(
                    "com.elnerel.mission.ui.auth.email" to email,
                )
            )
        }

    /**
     * After the one-time sign-in link was sent to [email]: the screen that waits for it.
     */
    fun requestEmailOtp(email: String) = openAuthEmail(email)

    /**
     * The consents are saved: the bootstrap runs again and goes on from the user's data.
     */
    fun proceedAfterConsents() = openOnboarding(fetchData = true)

    /**
     * Same screen and flags as openLogoutConfirm, through the same single gated call.
     */
    fun openTerms(logoutDecline: Boolean, showButton: Boolean) = openLogoutConfirm(logoutDecline, showButton)

    /**
     * Goes through openLegalNotice to R.id.legal, which is a different id from the
     * R.id.legalNotice that openEmailEntry targets.
     */
    fun openPrivacyPolicy() = openLegalNotice()

    fun openChangePassword() =
        attachHost {
            it.navigateWithAnimation(R.id.changePasswordFragment)
        }

    fun openDealerAccount() =
        attachHost {
            it.navigateWithAnimation(R.id.dealerAccountFragment)
        }

    fun openDeleteAccount() =
        attachHost {
            it.navigateWithAnimation(R.id.deleteAccountFragment)
        }

    fun openRemoteControl() =
        attachHost {
            // diagnosticsRecords is also the popUpToId that openLawnList uses.
            it.navigateClearBackStack(R.id.diagnosticsRecords)
        }

    /** The football field's enhancements: multiple charging stations, the GPS barrier, quick return. */
    fun openMultipleCharging() =
        attachHost {
            it.navigateWithAnimation(R.id.footballMultipleStationsFragment)
        }

    fun openGpsBarrier() =
        attachHost {
            it.navigateWithAnimation(R.id.football_gps_boundary_graph)
        }

    fun openQuickReturn() =
        attachHost {
            it.navigateWithAnimation(R.id.fastDockingNavGraph)
        }

    /** Quick return: the point the mower returns through, taken with the mower. */
    fun continueDocking() =
        attachHost {
            it.navigateWithAnimation(R.id.football_fast_docking_graph)
        }

    /**
     * Same destination as openAccount; only the popUpTo arguments differ.
     */
    fun openSafetySettings() =
        attachHost {
            it.navigateWithAnimation(
                R.id.account,
                popUpToId = R.id.homeRoot,
                popUpToInclusive = true,
            )
        }

    fun openMapSettings() =
        attachHost {
            it.navigatePopUpTo(R.id.help)
        }

    fun openEmailEntry(email: String) =
        attachHost {
            it.navigateWithAnimation(
                R.id.legalNotice,
                bundleOf(
                    "com.elnerel.mission.ui.auth.email" to email,
                )
            )
        }

    fun openTermsOfUse() =
        attachHost {
            it.navigateWithAnimation(R.id.calibration)
        }

    fun openBladeSettings() =
        attachHost {
            it.navigateWithAnimation(R.id.bladeSettings)
        }

    fun openAdvancedSettings() =
        attachHost {
            it.navigateWithAnimation(R.id.multiZone)
        }

    fun openMowingHistory() =
        attachHost {
            it.navigateWithAnimation(R.id.mowingHistory)
        }

    fun openStatistics() =
        attachHost {
            it.navigateWithAnimation(R.id.statistics)
        }

    fun openDayPicker(day: Weekday) =
        attachHost {
            it.navigateWithAnimation(
                R.id.autoSchedule,
                bundleOf(
                    "com.elnerel.mission.ui.lawn.autoschedule.day" to day
                )
            )
        }

    /*
     * The lawn: the "My lawn" rows (LawnAdapter) and the steps of its screens.
     */
    fun showSchedule() = openSchedule()

    /**
     * Reaches mowerReconnect through openAutoSchedule, passing the gate once.
     */
    fun showNonWorkTime() = openAutoSchedule()

    /**
     * Each one-line show method here is gated like the longer open methods.
     */
    fun showRainDelay() = attachHost { it.navigateWithAnimation(R.id.rainDelayFragment) }

    fun showLawnSize() = attachHost { it.navigateWithAnimation(R.id.lawnSizeFragment) }

    /** The multi-zone graph sits inside My lawn's (nav_auto_schedule), whose action multiZoneFragment leads to it. */
    fun showMultiZone() = attachHost { it.navigateWithAnimation(R.id.multiZoneFragment) }

    /**
     * Like the other lawn steps, it is dropped if another gated navigation is still pending.
     */
    fun showGrassSpecie() = attachHost { it.navigateWithAnimation(R.id.grassFragment) }

    fun showSoilType() = attachHost { it.navigateWithAnimation(R.id.soilFragment) }

    fun showIrrigation() = attachHost { it.navigateWithAnimation(R.id.irrigationFragment) }

    fun showNutrition() = attachHost { it.navigateWithAnimation(R.id.nutritionFragment) }

    /** Lawn size: type the area in. */
    fun openManualEntry() = attachHost { it.navigateWithAnimation(R.id.manualFragment) }

    /** Lawn size: measure it with the camera (permissions and AR checked). */
    fun proceedToMeasurement() = attachHost { it.navigateWithAnimation(R.id.calculatorFragment) }

    /*
     * The multi-zone start screen gives way to one of these as soon as the mower's zones are known,
     * which can be before the gate reopens after the navigation to the start screen itself; they
     * are not gated, so they are never dropped.
     */

    /** Multi-zone: the mower has zones, so their shares are shown (with the redefine button). */
    fun showPositiveStart() =
        navController.navigateWithAnimation(R.id.remoteControl, popUpToId = R.id.multiZoneFragment, popUpToInclusive = true)

    /** Multi-zone: the mower has none, so the user turns them on and picks their count first. */
    fun showNoStart() =
        navController.navigateWithAnimation(R.id.multiZonePresenceFragment, popUpToId = R.id.multiZoneFragment, popUpToInclusive = true)

    /** Multi-zone: the zone count is sent, so the zones' start points are marked next. */
    fun onMultiZoneApplied() = attachHost { it.navigateWithAnimation(R.id.multiZoneMarkFragment) }

    /**
     * Multi-zone: marking ends on the zones' shares, without the redefine button, in place of the
     * marking screen; the zones just marked stay with the graph's view model.
     */
    fun exitMultiZoneTrainingToPercent() = attachHost {
        // Popped inclusively up to the marking screen, so back from the shares screen does not
        // return to marking.
        it.navigateWithAnimation(
            R.id.remoteControl, bundleOf("com.elnerel.mission.ui.lawn.multizone.show_redefine" to false),
            popUpToId = R.id.multiZoneMarkFragment, popUpToInclusive = true,
        )
    }

    /** Multi-zone shares: the zones are defined anew, from their count. */
    fun redefine() = attachHost { it.navigateWithAnimation(R.id.multiZonePresenceFragment) }

    /** Multi-zone shares: the zones' start distances, set by hand. */
    fun adjust() = attachHost { it.navigateWithAnimation(R.id.multiZoneDistanceFragment) }

    fun openScheduleSave() =
        attachHost {
            it.navigateWithAnimation(R.id.supportArticle)
        }

    /**
     * Same call as openHelp.
     */
    fun openPrivacy() =
        attachHost {
            it.navigateWithAnimation(R.id.joystick)
        }

    fun openFaq() =
        attachHost {
            it.navigateWithAnimation(R.id.appVersion)
        }

    fun openAboutScreen() =
        attachHost {
            it.navigateWithAnimation(R.id.gpsModule)
        }

    /** Back from the about screen, a top screen of the drawer: home. */
    fun openExitConfirm() = openHome()

    fun openHelp() =
        attachHost {
            it.navigateWithAnimation(R.id.joystick)
        }

    fun openRobotInfo() =
        attachHost {
            it.navigateWithAnimation(R.id.robotInfo)
        }

    fun openFirmwareUpdate() =
        attachHost {
            it.navigateWithAnimation(R.id.firmwareUpdate)
        }

    /**
     * Stored as a Boolean under the football boundary key.
     */
    fun openGuidedSetup(showFinish: Boolean) =
        attachHost {
            it.navigateWithAnimation(
                R.id.lawnGrid,
                bundleOf(
                    "com.elnerel.mission.ui.football.boundary.show_finish" to showFinish
                )
            )
        }

    fun openReportIssue() =
        attachHost {
            it.navigateWithAnimation(R.id.reportIssue)
        }

    fun openDiagnostics() =
        attachHost {
            it.navigateWithAnimation(R.id.diagnostics)
        }

    /**
     * The mode value must be a type bundleOf can store; otherwise the lambda throws and attachHost
     * reopens the gate before rethrowing.
     */
    fun openTrainingModeFor(trainingMode: BoundaryTrainer.TrainingSession.Mode) =
        attachHost {
            it.navigateWithAnimation(
                R.id.fault,
                bundleOf(
                    "com.elnerel.mission.trainingMode" to trainingMode
                )
            )
        }

    fun openLegalNotice() =
        attachHost {
            it.navigateWithAnimation(R.id.legal)
        }

    /**
     * The day uses the schedule.day key here and autoschedule.day in openDayPicker, so each
     * destination reads its own key.
     */
    fun openScheduleForDay(day: Weekday) =
        attachHost {
            it.navigateWithAnimation(
                R.id.scheduleCustom,
                bundleOf(
                    "com.elnerel.mission.ui.lawn.schedule.day" to day
                )
            )
        }

    fun openTutorialLink() =
        attachHost {
            it.navigateWithAnimation(R.id.siteSurvey)
        }

    fun openPairingTutorialFor(
        serialNumber: String,
        tutorial: Section,
        isSetup: Boolean = true,
    ) =
        attachHost {
            it.navigateWithAnimation(
                R.id.pairingTutorial,
                bundleOf(
                    "com.elnerel.mission.ui.pairing.serial_number" to serialNumber,
                    "com.elnerel.mission.ui.pairing.tutorial" to tutorial,
                    "com.elnerel.mission.ui.pairing.is_setup" to isSetup
                )
            )
        }

    /**
     * The default false takes the pop branch of navigateWithLoading. openErrorScreen and
     * openMowerSelection use the default, and openAddMower passes true.
     */
    fun setLoadingOverlay(loading: Boolean = false) =
        navigateWithLoading(loading)

    fun openSubscription() =
        attachHost {
            it.navigateWithAnimation(R.id.supportVideos)
        }

    fun openFootballStart(showBack: Boolean) =
        attachHost {
            if (showBack) {
                // Same pattern as openBackOption: the show_back key is present only on this
                // branch.
                it.navigateWithAnimation(
                    R.id.playground, bundleOf(
                        "com.elnerel.mission.ui.scan.scanner_fragment.show_back" to true
                    )
                )
            } else {
                // Same instance as it, as in openBackScreen.
                navController.navigatePopUpTo(R.id.playground)
            }
        }

    fun openWarranty() =
        attachHost {
            it.navigateWithAnimation(R.id.warranty)
        }

    fun openFeedback() =
        attachHost {
            it.navigateWithAnimation(R.id.feedbackOverview)
        }

    /**
     * Private, so the loading overlay is reached only through setLoadingOverlay. It reuses the
     * scanner_fragment.show_back key from openFootballStart for a different destination.
     */
    private fun navigateWithLoading(loading: Boolean) =
        attachHost {
            if (loading) {
                it.navigateWithAnimation(
                    R.id.loadingOverlay, bundleOf(
                        "com.elnerel.mission.ui.scan.scanner_fragment.show_back" to true
                    )
                )
            } else {
                // Without a bundle, so the destination finds no show_back key.
                navController.navigatePopUpTo(R.id.loadingOverlay)
            }
        }

    fun openLanguage() =
        attachHost {
            it.navigateWithAnimation(R.id.language)
        }

    /**
     * Same serial key as openScannerWithSerial.
     */
    fun openScanWithSerial(serialNumber: String) =
        attachHost {
            it.navigateWithAnimation(
                R.id.autoScanner,
                bundleOf(
                    "com.elnerel.mission.ui.scan.serial_number" to serialNumber,
                )
            )
        }

    fun openRegionSettings() =
        attachHost {
            it.navigateClearBackStack(R.id.regionSettings)
        }

    /**
     * After the bootstrap: the home screen, with the splash screen taken off the back stack.
     */
    fun openStartScreen() = openFootballBoundary()

    /**
     * From a notification that names a mower: its home screen.
     */
    fun openDashboard() = openFootballBoundary()

    /**
     * Home (the drawer's, or where a screen finds no mower): the bootstrap runs again and leads to
     * the mower's dashboard or, with no mower, to adding one.
     */
    fun openHome() = openFinishScreen()

    /**
     * The account has no mower yet: adding one starts with the serial number, with no way back.
     */
    fun openErrorScreen() = setLoadingOverlay()

    /**
     * Identical to openErrorScreen: setLoadingOverlay with loading false.
     */
    fun openMowerSelection() = setLoadingOverlay()

    /**
     * The only caller in view that passes true, so the overlay is opened with show_back set.
     */
    fun openAddMower() = setLoadingOverlay(true)

    /** A mower paired again from its settings: back to its home screen. */
    fun openMowerHome() = openHome()

    /** A mower just paired while adding it: on to naming it. */
    fun openSetupWizard() = openSetupComplete()

    /**
     * From the welcome screen: sign in with an e-mail address.
     */
    fun login() =
        attachHost {
            it.navigateWithAnimation(R.id.emailInputFragment)
        }

    /**
     * A signed-in user who has not finished onboarding: with [fetchData] the bootstrap runs again
     * and picks the step from the user's data; without, the terms of use come first.
     */
    fun openOnboarding(fetchData: Boolean) =
        if (fetchData) openFinishScreen() else openLogoutConfirm(logoutDecline = true, showButton = true)

    /*
     * The mower's dashboard: its alerts and accessories.
     */

    /** The theft geofence is off: set it up. */
    fun openTheftProtectionSetup() = openCellularSettings()

    /** The theft alarm is on: where the mower was seen last. */
    fun openTheftProtection() =
        attachHost {
            it.navigateWithAnimation(R.id.cellularMapFragment)
        }

    fun openCellularInfo() =
        attachHost {
            it.navigateWithAnimation(R.id.cellularInfoFragment)
        }

    /**
     * openTheftProtectionSetup delegates here, so both go through one gated call.
     */
    fun openCellularSettings() =
        attachHost {
            it.navigateWithAnimation(R.id.cellularSettingsFragment)
        }

    fun openDigitalFenceInfo() =
        attachHost {
            it.navigateWithAnimation(R.id.digitalFenceInfoFragment)
        }

    fun openDigitalFenceSettings() =
        attachHost {
            it.navigateWithAnimation(R.id.digitalFenceStatusFragment)
        }

    fun openRadioLinkInfo() =
        attachHost {
            it.navigateWithAnimation(R.id.radioLinkInfoFragment)
        }

    fun openRadioLinkSettings() =
        attachHost {
            // Like the other dashboard accessory screens, it passes no arguments and is dropped
            // while another gated request is pending.
            it.navigateWithAnimation(R.id.radioLinkStatusFragment)
        }
}
