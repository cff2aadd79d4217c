/*
 * Runs the actions panel of the mower home screen. It observes several fragment-scoped view models
 * and the parent HomeFragment's status model, and turns their data into the status text, the
 * start/pause and home buttons, battery, signal and blade-height indicators, and an operations
 * notice. Mower commands go through executeCommand, log an analytics event tagged with the command
 * id, then call the matching view-model launch. Working observers show progress and set the
 * parent's loading flag, state observers clear them through hideProgress, and every observed error
 * goes to handleFailure. A bottom sheet holds the one-time schedule, edge routine and party mode
 * actions, and its listeners are rebound whenever new status or schedule data arrives.
 */
package com.elnerel.mission.ui.mower

import android.Manifest
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elnerel.mission.R
import app.binding.FragmentHomeActionsBinding
import dagger.hilt.android.AndroidEntryPoint
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlin.math.roundToInt
import ui.ScheduleControlView
import app.control.MoveCommands
import app.control.OneTimeSchedulerViewModel
import app.control.ScheduleViewModel
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.MowerWarning
import app.device.UnitPreferenceStore
import app.device.UnitSystem
import app.device.launchSafely as launchInView
import app.mower.viewmodel.MediumViewModel
import app.mower.viewmodel.StatusViewModel
import app.dialog.DialogManager
import app.auth.AuthException as SessionExpiredException
import app.device.logCommand
import app.mower2.canStart
import app.mower2.canPause
import app.mower2.canGoHome
import app.mower2.canSafeGoHome
import app.mower2.connectivity
import app.mower2.MowerConnection.ProvisionState
import app.dialog.askUser
import app.dialog.messageDialog
import app.dialog.action
import app.dialog.setAndShow
import app.format.RelativeTimeFormatter
import app.ui.util.TimePickerConfiguration
import app.ui.util.hasPermission
import app.ui.util.openAppSettings
import android.view.ViewGroup
import app.ui.util.BottomSheetKt
import app.ui.util.TimePickerDialogs
import app.mower2.BladeHeightAdjustment
import app.connection.ConnectionType as CellularSource
import app.mower2.FeatureFlag
import app.control.FeatureUnavailableException
import app.mower2.MismatchException
import app.mower2.Mower
import app.mower2.MowerStatus.Battery
import app.mower2.MowerScheduler2 as MowerScheduler
import app.mower2.MowerStatus2 as MowerStatus
import app.mower2.LowBatteryException as NotEnoughChargeException
import app.mower2.OneTimeScheduler as OneTimeSchedule
import weed.Product
import app.mower2.RobotState
import app.mower2.CellularSource as TheftProtection
import app.fence.PagesViewModel as HeightAdjustViewModel
import app.fence.LocationViewModel
import status.StatusMessages
import status.ModelImages
import status.StatusFormatter
import mower.transport.CommunicationMedium
import units.fromMeters
import units.Unit as LengthUnit
import app.toolbar.viewBindingOf as viewBinding

@AndroidEntryPoint
class HomeActionsFragment : SettingsFragmentBase(R.layout.fragment_home_actions) {

    /**
     * Needs no Context, so it is built with the fragment; the time formatter does need one and is
     * set in onViewCreated.
     */
    private val dateFormatter: DateTimeFormatter = RelativeTimeFormatter.instance.mediumDateFormatter()

    /**
     * Binds the fragment's root view with FragmentHomeActionsBinding; every view update below goes
     * through it.
     */
    private val binding by viewBinding(FragmentHomeActionsBinding::bind)

    /**
     * Holds the current communication medium and provides refresh and setMedium; it decides
     * whether ping runs and how the medium switch is drawn.
     */
    private val bluetoothViewModel: MediumViewModel by viewModels()
    /**
     * Sends the movement commands (dock, safe go home, start, landing, navigation, cut at border);
     * its state, error and working flows drive the progress indicator.
     */
    private val mowerControlModel: MoveCommands by viewModels()
    private val schedulerViewModel: OneTimeSchedulerViewModel by viewModels()
    private val settingsViewModel: ScheduleViewModel by viewModels()
    private val heightViewModel: HeightAdjustViewModel by viewModels()
    /**
     * Its session is the theft-protection status that checkOperations reads.
     */
    private val alertViewModel: LocationViewModel by viewModels()

    /**
     * Read through the parent on every access, so this fragment and HomeFragment work from the
     * same status data; the `as` cast throws ClassCastException if the fragment is hosted anywhere
     * else.
     */
    private val mowerStatusModel: StatusViewModel
        get() = (parentFragment as HomeFragment).statusViewModel

    /**
     * Supplies the preferred unit system and stores which one-time warnings have already been
     * shown.
     */
    @Inject
    lateinit var preferences: UnitPreferenceStore

    @Inject
    lateinit var dialogManager: DialogManager

    /**
     * Set at the start of onViewCreated. onStatusChanged uses it when it writes the last-update
     * line.
     */
    private lateinit var timeFormatter: DateTimeFormatter
    /**
     * Null until the coroutine in onViewCreated has loaded the preference.
     */
    private var units: UnitSystem? = null
    /**
     * Built at the end of onViewCreated around homeActivitiesView; it is opened from the
     * finished-mapping button and closed after a party-mode or one-time-schedule change.
     */
    private lateinit var homeActivitiesDialog: BottomSheetDialog
    private lateinit var homeActivitiesView: ScheduleControlView
    /**
     * Copied from the arguments in onViewCreated and cleared on the first Mower received, so the
     * requested ping is sent at most once per view creation.
     */
    private var pingRequested = false

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is created. The result is handled in onPermissionsResult.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onPermissionsResult(permissions)
    }

    /**
     * Wires every observer to the view lifecycle, sets the fixed button listeners, draws the
     * unknown state, and builds the activities bottom sheet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timeFormatter = RelativeTimeFormatter.instance.timeFormatter(requireContext())
        // The unit preference is read inside the coroutine before the observers are attached, so
        // no observer is registered until that read is done.
        launchInView {
            units = preferences.getPreferredUnitOfMeasure()
            pingRequested = arguments?.getBoolean(ARG_PING) ?: false
            // Bound to viewLifecycleOwner, so these observations end when the view is destroyed
            // and start again with a new view.
            with(LifecycleBinder(viewLifecycleOwner)) {
                // Each view model follows the same pattern: a new state hides progress (and,
                // through the override, the parent's loading flag), errors go to handleFailure,
                // and work in progress shows progress and turns the parent's loading on.
                observeState(mowerControlModel) { hideProgress() }
                observeErrors(mowerControlModel) { handleFailure(it) }
                observeWorking(mowerControlModel) { showProgress(); setParentPingEnabled(true) }

                observeNonNull(bluetoothViewModel.medium) { updateMediumSwitch(it) }
                observeErrors(bluetoothViewModel) { handleFailure(it) }

                // stateSource carries the Mower, primaryState the Product used for the picture,
                // and secondaryState the MowerStatus that drives most of the screen.
                observeNonNull(mowerStatusModel.stateSource) { onMowerStatusReceived(it) }
                observeNonNull(mowerStatusModel.primaryState) { animateProduct(it!!) }
                observeNonNull(mowerStatusModel.secondaryState) { onStatusChanged(it!!) }
                observeErrors(mowerStatusModel) { handleFailure(it) }
                observeWorking(mowerStatusModel) { showProgress(); setParentPingEnabled(true) }

                // Each emission is a pair of the current one-time schedule and whether it is
                // active; it rebinds the sheet's duration and one-time actions.
                observeNonNull(schedulerViewModel.resultLiveData) { setDurationFromSection(it) }
                observeState(schedulerViewModel) { onOneTimeSchedulerSet() }
                observeErrors(schedulerViewModel) {
                    // The same two flags as on the mower's answer; the sheet stays open.
                    homeActivitiesView.setEdgeRoutineInProgress(false)
                    homeActivitiesView.setOneTimeSchedulerInProgress(false)
                    handleFailure(it)
                }
                observeWorking(schedulerViewModel) { showProgress(); setParentPingEnabled(true) }

                // Each schedules emission rebinds the party action, because the toggle direction
                // depends on the current disabled flag.
                observeNonNull(settingsViewModel.schedules) { updatePartyMode(it!!) }
                observeState(settingsViewModel) { onPartyModeSet() }
                observeErrors(settingsViewModel) {
                    // Clears the party flag while the sheet stays open, as the scheduler error
                    // path above does for its flags.
                    homeActivitiesView.setPartyModInProgress(false)
                    handleFailure(it)
                }
                observeWorking(settingsViewModel) { showProgress(); setParentPingEnabled(true) }

                observeNonNull(heightViewModel.pages) { updateHeightAdjust(it) }
                observeState(heightViewModel) { hideProgress() }
                observeErrors(heightViewModel) { handleFailure(it) }
                observeWorking(heightViewModel) { showProgress(); setParentPingEnabled(true) }

                // A new theft session can change which operations notice applies, so the notice is
                // re-evaluated.
                observe(alertViewModel.session) { checkOperations() }
                observeErrors(alertViewModel) { handleFailure(it) }
                observeWorking(alertViewModel) { showProgress(); setParentPingEnabled(true) }
            }
        }

        binding.activitiesHeader.titleText.text = getString(R.string.activities)

        // Starts hidden, with no click target, until checkOperations picks a notice.
        binding.homeOperations.visibility = View.GONE
        binding.homeOperationsIv.setOnClickListener(null)
        (parentFragment as HomeFragment).setPingAction {
            // Ping runs only while the current medium is Bluetooth; any other medium, or none yet,
            // makes this a no-op. The medium is logged with it.
            if (bluetoothViewModel.medium.value == CommunicationMedium.BLUETOOTH) {
                // executeCommand supplies the command id that tags the analytics event. Status
                // collection is started, then the navigation command is sent.
                executeCommand { commandId ->
                    analytics.logMowerCommand(requireContext(), AnalyticsLogger.MowerCommand.PING, commandId, null, bluetoothViewModel.medium.value.toString())
                    mowerStatusModel.startCollecting()
                    mowerControlModel.launchNavigation()
                }
            }
        }

        // A plain tap always sends the ordinary dock command; the long press below offers the safe
        // variant as well.
        binding.homeButton.setOnClickListener {
            executeCommand { commandId ->
                analytics.logCommand(requireContext(), AnalyticsLogger.MowerCommand.HOME, commandId)
                mowerControlModel.launchDock()
            }
        }
        // Long clicks are enabled only while status.canSafeGoHome is true (set in
        // onStatusChanged). Returning true consumes the long click, so the plain tap listener does
        // not fire as well.
        binding.homeButton.setOnLongClickListener {
            dialogManager.setAndShow {
                dualChoice {
                    title(getString(R.string.go_home_title))
                    // Positive choice sends safe go home; the negative choice sends the same plain
                    // dock command as a tap.
                    positive {
                        text(getString(R.string.safe_go_home))
                        action {
                            executeCommand { commandId ->
                                analytics.logCommand(
                                    requireContext(),
                                    AnalyticsLogger.MowerCommand.SAFE_GO_HOME,
                                    commandId
                                )
                                mowerControlModel.launchGoHomeSafely()
                            }
                        }
                    }
                    negative {
                        text(getString(R.string.go_home))
                        action {
                            executeCommand { commandId ->
                                analytics.logCommand(requireContext(), AnalyticsLogger.MowerCommand.HOME, commandId)
                                mowerControlModel.launchDock()
                            }
                        }
                    }
                }
            }
            true
        }
        // Until the first status arrives, both command buttons are disabled and the status text
        // shows the unknown state.
        showUnknownState()

        // The sheet content is built in code at full width. Its close button only dismisses the
        // dialog that setupBottomSheet returns.
        homeActivitiesView = ScheduleControlView(requireContext())
        homeActivitiesView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        homeActivitiesView.setCloseAction { homeActivitiesDialog.dismiss() }
        homeActivitiesDialog = BottomSheetKt.setupBottomSheet(homeActivitiesView, BottomSheetDialog(requireContext()))
    }

    /**
     * Handles every MowerStatus emission. updateStatusFromState first disables both command
     * buttons, and only the non-error branch below turns them back on. So in an error state
     * start/pause and home stay disabled, and any listener set by an earlier status stays attached
     * to a disabled button.
     */
    private fun onStatusChanged(status: MowerStatus) {
        launchInView {
            bluetoothViewModel.refresh()
            hideProgress()
            if (status.mowerState == RobotState.UNKNOWN) {
                clearStatusViews()
            } else {
                // Builds, for example, "LAST UPDATE: <date> <time>", upper-cased in the default
                // locale.
                binding.lastUpdateText.text = (getString(R.string.last_update) + ": " +
                    dateFormatter.format(status.lastUpdate) + " " +
                    timeFormatter.format(status.lastUpdate)).uppercase(Locale.getDefault())
            }
            // The border-cut toggle depends on both the Mower and the status state, so it is
            // re-evaluated when either one changes.
            mowerStatusModel.stateSource.value?.let { updateBorderCutToggle(it) }
            updateStatusFromState(
                status.mowerState,
                try {
                    status.findMapIndex()
                } catch (e: UnsupportedOperationException) {
                    null
                },
                status.operation.rainSensor?.endsAt
            )
            // For an error state the status line shows a generic error, and the header names the
            // specific state through StatusMessages.
            if (status.mowerState.isError) {
                binding.statusStringView.text = getString(R.string.status_error)
                binding.headerState.visibility = View.VISIBLE
                binding.headerState.text = getString(StatusMessages.stateToStringRes(status.mowerState))
            } else {
                binding.headerState.visibility = View.GONE
                // canStart is checked first, so when a status allows both starting and pausing the
                // button acts as start.
                if (status.canStart) {
                    binding.startPauseIcon.setImageResource(R.drawable.ic_start)
                    binding.startPauseButton.setButtonEnabled(true)
                    binding.startPauseButton.setOnClickListener {
                        executeCommand { commandId ->
                            analytics.logCommand(requireContext(), AnalyticsLogger.MowerCommand.START, commandId)
                            mowerControlModel.launchStartup()
                        }
                    }
                } else if (status.canPause) {
                    binding.startPauseIcon.setImageResource(R.drawable.ic_pause)
                    binding.startPauseButton.setButtonEnabled(true)
                    binding.startPauseButton.setOnClickListener {
                        // The medium refresh runs in its own coroutine alongside the landing
                        // command; the command does not wait for it.
                        launchInView { bluetoothViewModel.refresh() }
                        executeCommand { commandId ->
                            analytics.logCommand(requireContext(), AnalyticsLogger.MowerCommand.PAUSE, commandId)
                            mowerControlModel.launchLanding()
                        }
                    }
                } else {
                    binding.startPauseButton.setButtonEnabled(false)
                }
                binding.homeButton.setButtonEnabled(status.canGoHome)
                binding.homeButton.isLongClickable = status.canSafeGoHome
            }
            // Only the first slot is given here; setDurationFromSection fills the third from the
            // scheduler result.
            homeActivitiesView.setButtonStates(status.canStart, null, null)
            homeActivitiesView.setEdgeAction {
                executeCommand { commandId ->
                    analytics.logCommand(requireContext(), AnalyticsLogger.MowerCommand.EDGE_ROUTINE, commandId)
                    mowerControlModel.launchCutAtBorder()
                }
            }
            // Opening the sheet reloads the one-time schedule and the schedules. Their results
            // come back through the observers registered in onViewCreated and rebind the sheet's
            // actions.
            binding.finishedMappingSwitch.setOnClickListener {
                schedulerViewModel.refresh()
                settingsViewModel.loadSchedules()
                homeActivitiesDialog.show()
            }
            updateSignalIcons(status.mower, status)
            checkOperations()
            updateBatteryIndicator(status.operation.battery)
            // Same layout rule as at the end of updateSignalIcons, applied again after the battery
            // may have become visible. A standalone signal icon with the battery showing, but
            // neither the switch nor the height container, makes the switch container INVISIBLE,
            // so it keeps its space in the layout.
            if (binding.homeSignalOnlyBluetooth.visibility == View.VISIBLE ||
                binding.homeSignalOnlyStrength.visibility == View.VISIBLE) {
                if (binding.homeBatteryContainer.visibility == View.VISIBLE &&
                    binding.homeSwitchContainer.visibility != View.VISIBLE &&
                    binding.heighAdjustContainer.visibility != View.VISIBLE) {
                    binding.homeSwitchContainer.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Called for each Mower emission. The toggle, signal and notice depend on capabilities that
     * can differ between mowers, so they are refreshed here as well as on status changes.
     */
    private fun onMowerStatusReceived(mower: Mower) {
        updateBorderCutToggle(mower)
        updateSignalIcons(mower, mowerStatusModel.secondaryState.value)
        checkOperations()
        // Ping requested through the fragment arguments
        if (pingRequested) {
            // Cleared before the command is queued, so later Mower emissions in the same view do
            // not ping again.
            pingRequested = false
            executeCommand { commandId ->
                analytics.logCommand(
                    requireContext(),
                    AnalyticsLogger.MowerCommand.PING,
                    commandId,
                    source = "intent"
                )
                mowerStatusModel.startCollecting()
                mowerControlModel.launchNavigation()
            }
        }
    }

    /**
     * Resets the parts that only mean something for a known state: the error header, the sheet
     * button, the last-update line and the battery.
     */
    private fun clearStatusViews() {
        binding.headerState.visibility = View.GONE
        binding.finishedMappingSwitch.setButtonEnabled(false)
        binding.lastUpdateText.text = getString(R.string.last_update) + ": " + getString(R.string.unknown)
        binding.homeBatteryContainer.visibility = View.GONE
    }

    private fun showUnknownState() {
        clearStatusViews()
        updateStatusFromState(RobotState.UNKNOWN)
    }

    /**
     * Both command buttons are always disabled here. Callers that know the state allows it turn
     * them back on afterwards. Zone and rain delay default to null for the unknown state.
     */
    private fun updateStatusFromState(
        state: RobotState,
        zone: Int? = null,
        rainDelayEndsAt: Instant? = null
    ) {
        binding.startPauseButton.setButtonEnabled(false)
        binding.homeButton.setButtonEnabled(false)
        binding.statusStringView.text = StatusFormatter.INSTANCE.formatStatus(
            requireContext(),
            state,
            zone,
            rainDelayEndsAt
        )
    }

    /**
     * Two styles. With a details listener, the text uses the highlighted colour, the icon is the
     * reset drawable, and both text and icon open the details. Without one, the text is muted, the
     * icon is the forward arrow, and both listeners are removed. The spinner is made INVISIBLE
     * rather than GONE, so it keeps its space.
     */
    private fun updateOperationsPanel(
        text: String,
        details: View.OnClickListener? = null
    ) {
        binding.homeOperations.visibility = View.VISIBLE
        binding.operationsText.text = text
        binding.homeOperationsIv.visibility = View.VISIBLE
        binding.homeOperationsProgress.visibility = View.INVISIBLE
        if (details != null) {
            binding.operationsText.setTextColor(
                ContextCompat.getColor(
                    mainActivity,
                    R.color.mower_list_text
                )
            )
            binding.homeOperationsIv.setImageDrawable(
                ContextCompat.getDrawable(
                    mainActivity,
                    R.drawable.ic_reset_24
                )
            )
            binding.operationsText.setOnClickListener(details)
            binding.homeOperationsIv.setOnClickListener(details)
        } else {
            binding.operationsText.setTextColor(
                ContextCompat.getColor(
                    mainActivity,
                    R.color.dark_on_dark_background_muted
                )
            )
            binding.homeOperationsIv.setImageDrawable(
                ContextCompat.getDrawable(
                    mainActivity,
                    R.drawable.ic_arrow_forward_24
                )
            )
            binding.operationsText.setOnClickListener(null)
            binding.homeOperationsIv.setOnClickListener(null)
        }
    }

    /**
     * Offers times from 0:30 to 8:00 in 30-minute steps. The starting duration is turned into a
     * time of day, so 2 hours opens at 02:00. Durations of a day or more make
     * LocalTime.ofSecondOfDay throw.
     */
    private fun showDurationPicker(
        duration: Duration,
        onSubmit: (LocalTime) -> Unit
    ) {
        val activity = mainActivity
        val configuration = TimePickerConfiguration(
            LocalTime.of(0, 30),
            LocalTime.of(8, 0),
            Duration.ofMinutes(30), null
        )
        TimePickerDialogs.showTimePicker(activity, null,
            configuration,
            LocalTime.ofSecondOfDay(duration.seconds),
            onSubmit, 1, null
        )
    }

    /**
     * Cellular thresholds are strict and Wi-Fi thresholds are inclusive. For signal -70, cellular
     * gives 2 bars (not above -70, but above -80) and Wi-Fi gives 3 bars (at least -70). The radio
     * link always shows full cellular bars, and Bluetooth LE shows the Bluetooth icon whatever the
     * signal. Because the when is used as a value, every connectivity type needs its own branch.
     */
    private fun connectivityIcon(connectivity: CellularSource, signal: Int): Int =
        when (connectivity) {
            CellularSource.CELLULAR, CellularSource.CELLULAR_STANDALONE -> {
                when {
                    signal > -60 -> R.drawable.ic_signal_cellular_4_bar_24
                    signal > -70 -> R.drawable.ic_signal_cellular_3_bar_24
                    signal > -80 -> R.drawable.ic_signal_cellular_2_bar_24
                    signal > -100 -> R.drawable.ic_signal_cellular_1_bar_24
                    else -> R.drawable.ic_signal_cellular_0_bar_24
                }
            }
            CellularSource.WIFI -> {
                when {
                    signal >= -58 -> R.drawable.ic_signal_wifi_4_bar_24
                    signal >= -70 -> R.drawable.ic_signal_wifi_3_bar_24
                    signal >= -83 -> R.drawable.ic_signal_wifi_2_bar_24
                    else -> R.drawable.ic_signal_wifi_1_bar_24
                }
            }
            CellularSource.RADIO_LINK -> R.drawable.ic_signal_cellular_4_bar_24

            CellularSource.BLUETOOTH_LOW_ENERGY -> R.drawable.ic_signal_bluetooth_24
        }

    /**
     * The icon steps every ten points, and each upper bound is inclusive: 10 gives icon_battery_0,
     * 45 gives icon_battery_4, and 91 or more gives icon_battery_9. Values below 0 fall into the
     * first bucket, and values above 100 fall into the last. The text shows the raw number, for
     * example "45%".
     */
    private fun updateBatteryIndicator(
        battery: Battery
    ) {
        val level = battery.charge
        binding.homeBatteryContainer.visibility = View.VISIBLE
        binding.batteryStatus.text = "$level%"
        binding.batteryIcon.setImageResource(
            when {
                level <= 10 -> R.drawable.icon_battery_0
                level <= 20 -> R.drawable.icon_battery_1
                level <= 30 -> R.drawable.icon_battery_2
                level <= 40 -> R.drawable.icon_battery_3
                level <= 50 -> R.drawable.icon_battery_4
                level <= 60 -> R.drawable.icon_battery_5
                level <= 70 -> R.drawable.icon_battery_6
                level <= 80 -> R.drawable.icon_battery_7
                level <= 90 -> R.drawable.icon_battery_8
                else -> R.drawable.icon_battery_9
            }
        )
    }

    /**
     * A null adjustment hides the container and stops there. Otherwise the height is shown in the
     * preferred unit, an alert appears for any error other than NONE, and tapping opens the blade
     * settings.
     */
    private fun updateHeightAdjust(
        adjustment: BladeHeightAdjustment?
    ) {
        launchInView {
            with(binding) {
                heighAdjustContainer.visibility = if (adjustment != null) View.VISIBLE else View.GONE
                if (adjustment == null) return@launchInView
                heightAdjustTextView.text = when (preferences.getPreferredUnitOfMeasure()) {
                    UnitSystem.IMPERIAL -> {
                        // The current height is divided by 1000 to give metres, then converted to
                        // inches and rounded to one decimal. For example, 40 gives 0.04 m, about
                        // 1.575 in, and is shown as 1.6. The format uses the default locale, so
                        // the decimal separator can be a comma.
                        val inches = (adjustment.getCurrentHeight() / 1000.0).fromMeters().toInches()
                        "%.1f ".format((inches * 10.0).roundToInt() / 10.0) + LengthUnit.INCHES.symbol
                    }
                    UnitSystem.METRIC -> "%d ".format(adjustment.getCurrentHeight()) + LengthUnit.MILLIMETRES.symbol
                }
                heighAdjustContainer.setOnClickListener {
                    navigator.openBladeSettings()
                }
                heightAdjustAlert.visibility = if (
                    adjustment.getError() != BladeHeightAdjustment.HeightAdjustmentError.NONE
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    /**
     * Enables the sheet button when the mower supports one-time scheduling or border cut, but only
     * once a known status state exists. With no status, or an UNKNOWN one, the button is left as
     * clearStatusViews set it.
     */
    private fun updateBorderCutToggle(
        mower: Mower
    ) {
        val hasScheduler = mower.supportsCapability(FeatureFlag.ONE_TIME_SCHEDULER)
        val hasBorder = mower.supportsCapability(FeatureFlag.BORDER_CUT)
        val state = mowerStatusModel.secondaryState.value?.mowerState
        if (state != null && state != RobotState.UNKNOWN) {
            binding.finishedMappingSwitch.setButtonEnabled(hasScheduler || hasBorder)
        }
    }

    private fun animateProduct(product: Product) {
        // Alpha is reset to zero first, so each new product fades in from transparent over 1000
        // ms.
        binding.mowerImage.alpha = 0.0f
        binding.mowerImage.setImageResource(ModelImages.get(product.name))
        binding.mowerImage.animate().alpha(1.0f).setDuration(1000)
    }

    /**
     * Bluetooth checks the switch and darkens the signal icon; any other medium unchecks the
     * switch and darkens the mobile-data icon instead. The container's click listener captures the
     * medium current at this call.
     */
    private fun updateMediumSwitch(medium: CommunicationMedium) {
        if (medium == CommunicationMedium.BLUETOOTH) {
            binding.mediumButton.isChecked = true
            binding.homeSignalSwitchStrength.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                ),
                PorterDuff.Mode.MULTIPLY
            )
            binding.mobileDataButton.colorFilter = null
        } else {
            binding.mediumButton.isChecked = false
            binding.homeSignalSwitchStrength.colorFilter = null
            binding.mobileDataButton.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                ),
                PorterDuff.Mode.MULTIPLY
            )
        }
        binding.mediumContainer.setOnClickListener {
            onMediumSelected(medium)
        }
    }

    /**
     * Always logs the switch. Only when the current medium is not Bluetooth does it start the
     * permission flow that moves to Bluetooth; when the medium already is Bluetooth, nothing else
     * happens here.
     */
    private fun onMediumSelected(medium: CommunicationMedium) {
        analytics.logMediumSwitch(
            requireContext(),
            medium
        )
        launchInView {
            if (medium != CommunicationMedium.BLUETOOTH) {
                requestBluetoothPermissions()
            }
        }
    }

    /**
     * Chooses between two layouts. A mower with MQTT allowed and Bluetooth control supported gets
     * the switchable medium control with its own signal icon; any other mower gets a single
     * standalone icon. In both layouts, status.operation.cuttingLevel is passed as the signal
     * value to connectivityIcon.
     */
    private fun updateSignalIcons(
        mower: Mower,
        status: MowerStatus?
    ) {
        if (mower.isAllowed(FeatureFlag.MQTT) && mower.supportsCapability(FeatureFlag.BLUETOOTH_CONTROL)) {
            binding.homeSignalOnlyBluetooth.visibility = View.GONE
            binding.homeSignalOnlyStrength.visibility = View.GONE
            binding.homeSignalSwitchStrength.visibility = View.VISIBLE
            binding.homeSwitchContainer.visibility = View.VISIBLE
            binding.homeSignalSwitchStrength.visibility = View.VISIBLE
            // With no connectivity yet, the icon is full cellular when the mower has a
            // heightShiftSetting and full Wi-Fi otherwise. A Bluetooth LE status leaves the
            // current icon unchanged.
            if (status?.connectivity == null) {
                binding.homeSignalSwitchStrength.setImageResource(
                    if (mower.heightShiftSetting != null) R.drawable.ic_signal_cellular_4_bar_24
                    else R.drawable.ic_signal_wifi_4_bar_24
                )
            } else if (status.connectivity != CellularSource.BLUETOOTH_LOW_ENERGY) {
                binding.homeSignalSwitchStrength.setImageResource(
                    connectivityIcon(
                        status.connectivity ?: CellularSource.WIFI,
                        status.operation.cuttingLevel
                    )
                )
            }
        } else {
            binding.homeSignalSwitchStrength.visibility = View.GONE
            binding.homeSwitchContainer.visibility = View.GONE
            binding.homeSignalSwitchStrength.visibility = View.GONE
            // Bluetooth LE shows only the Bluetooth icon. Anything else, including no status at
            // all, shows a strength icon that defaults to Wi-Fi at -100, which gives one bar.
            if (status?.connectivity == CellularSource.BLUETOOTH_LOW_ENERGY) {
                binding.homeSignalOnlyBluetooth.visibility = View.VISIBLE
                binding.homeSignalOnlyStrength.visibility = View.GONE
            } else {
                binding.homeSignalOnlyBluetooth.visibility = View.GONE
                binding.homeSignalOnlyStrength.visibility = View.VISIBLE
                binding.homeSignalOnlyStrength.setImageResource(
                    connectivityIcon(
                        status?.connectivity ?: CellularSource.WIFI,
                        status?.operation?.cuttingLevel ?: -100
                    )
                )
            }
        }
        if (binding.homeSignalOnlyBluetooth.visibility == View.VISIBLE ||
            binding.homeSignalOnlyStrength.visibility == View.VISIBLE) {
            if (binding.homeBatteryContainer.visibility == View.VISIBLE &&
                binding.homeSwitchContainer.visibility != View.VISIBLE &&
                binding.heighAdjustContainer.visibility != View.VISIBLE) {
                binding.homeSwitchContainer.visibility = View.INVISIBLE
            }
        }
    }

    // Shows the first pending issue of the SIM provisioning, theft protection, lock or location setup
    private fun checkOperations() {
        launchInView {
            // No Mower yet means no notice can be chosen, and the panel keeps its current
            // visibility.
            val mower = mowerStatusModel.stateSource.value ?: return@launchInView
            // Mowers that cannot provide this object throw FeatureUnavailableException or
            // UnsupportedOperationException; both mean no SIM comparison is made.
            val theftProtection = try {
                mowerStatusModel.secondaryState.value?.instantiate(TheftProtection::class)
            } catch (e: FeatureUnavailableException) {
                null
            } catch (e: UnsupportedOperationException) {
                null
            }
            val theftStatus = alertViewModel.session.value
            // The cases are checked in order and only the first match is shown, so a SIM problem
            // hides a theft alarm, and a theft alarm hides the lock and location notices.
            when {
                // Unprovisioned with an activation time already in the past shows the
                // trial-expired notice.
                mower.heightShiftSetting?.provisionState == ProvisionState.UNPROVISIONED &&
                    mower.heightShiftSetting?.activatedAt?.isBefore(Instant.now()) == true ->
                    updateOperationsPanel(getString(R.string.operations_trial_expired))

                (mower.heightShiftSetting?.provisionState == ProvisionState.PENDING_PROVISION ||
                    mower.heightShiftSetting?.provisionState == ProvisionState.PROVISIONED) &&
                    theftProtection != null &&
                    mower.heightShiftSetting?.serialNumber != theftProtection.getNetwork().iccid ->
                    updateOperationsPanel(getString(R.string.operations_sim_mismatch))

                (mower.heightShiftSetting?.provisionState == ProvisionState.PENDING_PROVISION ||
                    mower.heightShiftSetting?.provisionState == ProvisionState.PROVISIONED) &&
                    mower.heightShiftSetting?.isEnabled == true ||
                    mower.heightShiftSetting?.provisionState == ProvisionState.UNPROVISIONED &&
                    mower.heightShiftSetting?.activatedAt?.isBefore(Instant.now()) != true ->
                    updateOperationsPanel(getString(R.string.operations_sim_pending))

                // Provisioned with a session but no fence offers the theft-protection setup.
                mower.heightShiftSetting?.provisionState == ProvisionState.PROVISIONED &&
                    theftStatus != null && !theftStatus.hasFence() ->
                    updateOperationsPanel(
                        getString(R.string.operations_theft_protection_disabled),
                        View.OnClickListener { navigator.openTheftProtectionSetup() }
                    )

                // Provisioned with a fence, plus the mower outside the fence or in either stolen
                // mode, raises the theft alarm; tapping opens theft protection.
                mower.heightShiftSetting?.provisionState == ProvisionState.PROVISIONED &&
                    theftStatus != null && theftStatus.hasFence() &&
                    (theftStatus.getFenceStatus() == TheftProtection.FenceStatus.OUTSIDE ||
                        theftStatus.getCellularMode() == TheftProtection.CellularMode.STOLEN ||
                        theftStatus.getCellularMode() == TheftProtection.CellularMode.STOLEN_POWER_SAFE) ->
                    updateOperationsPanel(
                        getString(R.string.operations_theft_alarm),
                        View.OnClickListener { navigator.openTheftProtection() }
                    )

                // The lock notice has no tap action, so it uses the muted style.
                mowerStatusModel.secondaryState.value?.mapController?.statusFlag == true ->
                    updateOperationsPanel(
                        getString(R.string.operations_locked, getString(R.string.lock_source))
                    )

                // A mower with no setup location is sent to the scanner introduction.
                mower.value.setupLocation == null ->
                    updateOperationsPanel(
                        getString(R.string.operations_location_missing),
                        View.OnClickListener { navigator.openScannerIntro() }
                    )

                else -> {
                    // No case applies: the panel is hidden and its icon stops reacting to taps.
                    binding.homeOperations.visibility = View.GONE
                    binding.homeOperationsIv.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * A null result is treated as no schedule and inactive, and a missing schedule means a zero
     * duration. Zero is the "nothing set" marker that the actions below test.
     */
    private fun setDurationFromSection(newSection: Pair<OneTimeSchedule?, Boolean>?) {
        val (schedule, active) = newSection ?: Pair(null, false)
        val duration = schedule?.duration ?: Duration.ZERO
        homeActivitiesView.setButtonStates(null, null, active)
        homeActivitiesView.updateDuration(duration, false)
        homeActivitiesView.setDurationEditAction {
            // With nothing set, the picker opens at 2 hours. The picked time becomes minutes: 1:30
            // gives 90 minutes, which is sent through scheduleDelay.
            val initial = if (duration == Duration.ZERO) Duration.ofHours(2) else duration
            showDurationPicker(initial) { time ->
                schedulerViewModel.scheduleDelay(Duration.ofMinutes((time.hour * 60 + time.minute).toLong()))
            }
        }
        homeActivitiesView.setOneTimeAction {
            // A non-zero duration starts the one-time schedule on the mower. Without one, the
            // picker only updates the duration shown in the sheet, and nothing is sent.
            if (duration != Duration.ZERO) {
                executeCommand { commandId ->
                    homeActivitiesView.setOneTimeSchedulerInProgress(true)
                    analytics.logCommand(
                        requireContext(),
                        AnalyticsLogger.MowerCommand.ONE_TIME_SCHEDULER,
                        commandId
                    )
                    schedulerViewModel.start()
                }
            } else {
                showDurationPicker(Duration.ofHours(2)) { time ->
                    homeActivitiesView.updateDuration(
                        Duration.ofMinutes((time.hour * 60 + time.minute).toLong()),
                        true
                    )
                }
            }
        }
    }

    /**
     * The listener captures this emission's scheduler, and setSchedulerEnabled receives the
     * current disabled flag, so each tap flips the state. With scheduling on (disabled false), the
     * tap logs "true" for party mode and passes false, which turns scheduling off. Party mode is
     * shown as on exactly when the scheduler is disabled.
     */
    private fun updatePartyMode(scheduler: MowerScheduler) {
        homeActivitiesView.setPartyAction {
            executeCommand { commandId ->
                homeActivitiesView.setPartyModInProgress(true)
                analytics.logMowerConfig(
                    requireContext(),
                    AnalyticsLogger.MowerConfig.PARTY_MODE,
                    commandId,
                    (!scheduler.disabled).toString()
                )
                settingsViewModel.setSchedulerEnabled(scheduler.disabled)
            }
        }
        homeActivitiesView.setPartyEnabled(scheduler.disabled)
    }

    /**
     * The mower took the change: the sheet's buttons show again and it closes. The first time
     * scheduling is off, a notice tells what party mode does.
     */
    private fun onPartyModeSet() {
        homeActivitiesView.setPartyModInProgress(false)
        homeActivitiesDialog.dismiss()
        launchInView {
            settingsViewModel.schedules.value?.let { scheduler ->
                if (scheduler.disabled && !preferences.hasStoredKey(MowerWarning.PARTY_MODE)) {
                    dialogManager.show(messageDialog(getString(R.string.party_mode_warning)))
                    preferences.storeKey(MowerWarning.PARTY_MODE)
                }
            }
        }
    }

    /**
     * The mower took the one-time schedule: the sheet's buttons show again and it closes. Both the
     * edge-routine and one-time-scheduler flags are cleared, because either may have been set by
     * the same dialog.
     */
    private fun onOneTimeSchedulerSet() {
        // Logged without a command id, separately from the log made when the command was sent.
        analytics.logCommand(requireContext(), AnalyticsLogger.MowerCommand.ONE_TIME_SCHEDULER)
        homeActivitiesView.setEdgeRoutineInProgress(false)
        homeActivitiesView.setOneTimeSchedulerInProgress(false)
        homeActivitiesDialog.dismiss()
    }

    /**
     * Turns the parent HomeFragment's loading state on or off; it is switched on by every working
     * observer and off through hideProgress.
     */
    private fun setParentPingEnabled(value: Boolean) {
        (parentFragment as HomeFragment).setLoading(value)
    }

    /**
     * Progress is always hidden first. Session expiry and unmatched types go to the base handler.
     * Low battery, mismatch and timeout are logged and shown as dialogs. A SecurityException
     * starts the Bluetooth permission flow. A FeatureUnavailableException matches no branch and is
     * ignored without a message.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        when (failure) {
            is SessionExpiredException -> {
                super.handleFailure(failure)
            }

            is NotEnoughChargeException -> {
                analytics.logErrorResponse(requireContext(), AnalyticsLogger.CommandError.NOT_ENOUGH_CHARGE, null)
                // The low-battery threshold comes from an integer resource and is inserted with a
                // percent sign.
                dialogManager.show(
                    messageDialog(
                        getString(
                            R.string.error_message_devise_battery_to_low,
                            "${resources.getInteger(R.integer.low_battery)}%"
                        )
                    )
                )
            }

            is MismatchException -> {
                analytics.logErrorResponse(requireContext(), AnalyticsLogger.CommandError.MISMATCH, null)
                dialogManager.show(
                    messageDialog(getString(R.string.error_message_devise_mismatch))
                )
            }

            is TimeoutException -> {
                analytics.logErrorResponse(requireContext(), AnalyticsLogger.CommandError.TIMEOUT, null)
                // The timeout dialog offers a switch to Bluetooth, which runs the same permission
                // flow as the medium switch.
                dialogManager.show(
                    askUser(message = getString(R.string.error_message_devise_timeout)) {
                        text(getString(R.string.connect_via_bluetooth))
                        action(::requestBluetoothPermissions)
                    }
                )
            }

            is SecurityException -> {
                requestBluetoothPermissions()
            }

            !is FeatureUnavailableException -> super.handleFailure(failure)
        }
    }

    /**
     * Also clears the parent's loading flag, so every state observer and every failure both stop
     * the local progress and the parent's loading.
     */
    override fun hideProgress() {
        super.hideProgress()
        setParentPingEnabled(false)
    }

    /**
     * On Android 12 and later, Bluetooth needs the runtime BLUETOOTH_CONNECT and BLUETOOTH_SCAN
     * permissions. If both are held, the medium switches at once; otherwise a dialog asks first.
     * On earlier versions the medium switches without any check.
     */
    private fun requestBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (requireContext().hasPermission(Manifest.permission.BLUETOOTH_CONNECT) &&
                requireContext().hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                bluetoothViewModel.setMedium(CommunicationMedium.BLUETOOTH)
            } else {
                dialogManager.setAndShow {
                    dualChoice {
                        title(getString(R.string.bluetooth_permission_title))
                        positive {
                            text(getString(R.string.allow))
                            action {
                                // The system request result arrives in onPermissionsResult through
                                // the launcher registered at construction.
                                permissionLauncher.launch(
                                    arrayOf(
                                        Manifest.permission.BLUETOOTH_CONNECT,
                                        Manifest.permission.BLUETOOTH_SCAN
                                    )
                                )
                            }
                        }
                        negative {
                            text(getString(R.string.not_now))
                            action {
                                dialogManager.show(
                                    messageDialog(getString(R.string.bluetooth_permission_required))
                                )
                            }
                        }
                    }
                }
            }
        } else {
            bluetoothViewModel.setMedium(CommunicationMedium.BLUETOOTH)
        }
    }

    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // all() is true on an empty map, so an empty result, for example from a cancelled request,
        // also switches to Bluetooth.
        if (permissions.all { it.value }) {
            bluetoothViewModel.setMedium(CommunicationMedium.BLUETOOTH)
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) &&
            shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) {
            requestBluetoothPermissions()
        } else {
            dialogManager.setAndShow {
                askUser(message = getString(R.string.bluetooth_permission_required)) {
                    text(getString(R.string.open_settings))
                    action { mainActivity.openAppSettings() }
                }
            }
        }
    }

    companion object {

        /**
         * Argument key, prefixed with the package name so it cannot clash with other bundle keys.
         */
        private const val ARG_PING = "com.elnerel.mission.ui.mower.ping"

        /**
         * Passing true makes the fragment send one ping as soon as the first Mower arrives, and
         * logs it with the source "intent".
         */
        fun newInstance(ping: Boolean): HomeActionsFragment =
            HomeActionsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_PING, ping)
                }
            }
    }
}
