/*
 * Shows the user's mowers as a single-column list, with a bottom sheet of mower actions, a
 * one-time schedule control, and a dialog for choosing which devices an action applies to. In
 * onViewCreated the fragment subscribes to the view model's state streams. The list stream is
 * turned into rows with status text and submitted to the adapter. The power-state stream relabels
 * the stop button, and the work-duration stream refreshes the schedule control. Each non-null
 * action-item emission opens the device-select dialog, and confirming it sends the chosen keys
 * back to the view model.
 */
package com.elnerel.mission.ui.mower.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import android.view.ViewGroup
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.viewBindingOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elnerel.mission.R
import app.binding.FragmentMyLanlatorBinding
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.launch
import app.device.observeFailure
import dagger.hilt.android.AndroidEntryPoint
import app.ui.util.BottomSheetKt
import app.ui.util.MissionNames
import app.ui.util.TimePickerConfiguration
import app.ui.util.showTimePicker
import status.StatusFormatter
import java.time.Duration
import java.time.LocalTime
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import app.mower2.MowerStatus2
import app.mower.ui.MowerAction
import app.mower.ui.MowerActionItem
import app.mower.ui.MowerDeviceSelect
import app.mower.ui.MowerItem
import mowerlist.MowerListItem
import app.mower.ui.MowerViewModel
import mowerlist.LanlatorListAdapter
import app.mower.ui.LanlatorListView
import api.ClientIoException
import api.HttpException
import status.isOfflineState

/**
 * Hilt-injected fragment. Its lateinit views and behaviour objects are all assigned inside
 * onViewCreated, so none of them can be used before that point.
 */
@AndroidEntryPoint
class LanlatorListFragment : Hilt_LanlatorListFragment(R.layout.fragment_my_lanlator) {

	private val viewModel by viewModels<MowerViewModel>()
	private val binding by viewBindingOf(FragmentMyLanlatorBinding::bind)

	@Inject
	lateinit var toolbarBinder: ToolbarBinder

	private lateinit var adapter: LanlatorListAdapter
	/**
	 * Set in setupButtons. The expand, collapse and confirm handlers all rely on it being
	 * assigned.
	 */
	private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

	/**
	 * Both this dialog and the view below are created once per view in setupDeviceSelectView and
	 * reused for every selection round.
	 */
	private lateinit var mowerDeviceSelectDialog: BottomSheetDialog
	private lateinit var mowerDeviceSelectView: LanlatorListView

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Observers are bound to the view's lifecycle owner rather than the fragment's, so they
		// follow the view being created and destroyed.
		val lifecycleBinder = LifecycleBinder(viewLifecycleOwner)

		with(viewModel) {
			lifecycleBinder.observeWorking(viewModel) { showProgress() }
			lifecycleBinder.observeState(viewModel) { hideProgress() }
			// buildDeviceItems suspends, so it runs in a coroutine. Each emission replaces the
			// adapter's whole list.
			lifecycleBinder.observe(getLanlator()) { launch { adapter.submitList(buildDeviceItems(it)) } }
			// The label depends only on the boolean power state. True picks the start text and
			// false picks the stop text.
			lifecycleBinder.observe(getPowerState()) { binding.actionsSheet.stopButton.text = getString(if (it) R.string.mower_start_party_mode else R.string.mower_stop_party_mode) }
			lifecycleBinder.observe(viewModel.getWorkDuration(), ::showOneTimeSchedule)
			// Only non-null lists reach showDeviceSelectView, so a null emission never opens the
			// dialog.
			lifecycleBinder.observeNonNull(getMowerItems(), ::showDeviceSelectView)
			lifecycleBinder.observeFailure(viewModel, ::handleFailure)
		}

		toolbarBinder.setWithDrawer { center(::configureCenterText) }

		// The mower list's observer uses this adapter, so it must be assigned before that
		// observer first delivers a value, or the lateinit access throws.
		adapter = LanlatorListAdapter(
			getString(R.string.lanlator_list_display_code_hint),
			::handleTeamSelection
		)

		setupButtons()
		setupDeviceSelectView()

		with(binding.lanlatorRecyclerView) {
			adapter = this@LanlatorListFragment.adapter
			setHasFixedSize(true)
			// A span count of 1 gives a single column.
			layoutManager = GridLayoutManager(requireContext(), 1)
			// With no item animator, rows change in place without animation when a new list is
			// submitted.
			itemAnimator = null
		}

		binding.swipeRefreshLayout.setOnRefreshListener(::onRefresh)
	}

	/**
	 * A null key (the last row) opens adding a mower instead of selecting a team.
	 */
	private fun handleTeamSelection(missionTeamKey: String?) {
		if (missionTeamKey != null) {
			analytics.logSelectItem(requireContext(), missionTeamKey)
			viewModel.selectMower(missionTeamKey)
		} else {
			navigator.openAddMower()
		}
	}

	private fun onRefresh() {
		// The swipe spinner is cleared at once. Progress is shown through the view model's working
		// state instead.
		binding.swipeRefreshLayout.isRefreshing = false
		viewModel.refresh()
	}

	private fun configureCenterText(builder: ToolbarItemBuilder) {
		builder.setText(getString(R.string.app_name_full))
	}

	private fun onDevicesConfirmed(missionKeys: Set<String>) {
		mowerDeviceSelectDialog.dismiss()
		// After confirmation the dialog is closed and the actions sheet is collapsed, and only
		// then is the command sent.
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)

		// The keys are logged as one comma-joined string, so {"a","b"} is logged as "a,b".
		analytics.logMowerCommand(requireContext(), AnalyticsLogger.MowerCommand.TEAM_ACTION, null, null, missionKeys.joinToString(","))
		viewModel.updateMowerStates(missionKeys)
	}

	private fun onBottomSheetExpandClicked(view: View) {
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
	}

	private fun onStartClicked(view: View) {
		launch { viewModel.applyAction(MowerAction.START) }
	}

	private fun onPauseClicked(view: View) {
		launch { viewModel.applyAction(MowerAction.PAUSE) }
	}

	private fun showOneTimeSchedule(oneTimeScheduleDuration: Duration?) {
		with(binding.actionsSheet) {
			// A null or non-positive duration shows the off text.
			if (oneTimeScheduleDuration != null && oneTimeScheduleDuration.toMillis() > 0) {
				val hours = oneTimeScheduleDuration.toHours()
				// Whole hours and leftover minutes are split out, so 90 minutes gives hours 1 and
				// minutes 30, shown as "1h 30m". 120 minutes shows "2h" and 45 minutes shows
				// "45m".
				val minutes = oneTimeScheduleDuration.toMinutes() % 60

				oneTimeScheduleValue.text = buildString {
					if (hours > 0) {
						append(hours.toString())
						append("h")
					}
					if (minutes > 0) {
						if (hours > 0) append(" ")
						append(minutes.toString())
						append("m")
					}
				}
			} else {
				oneTimeScheduleValue.text = getString(R.string.common_off)
			}

			// The listeners are set again on every emission, so each click handler captures the
			// latest duration.
			oneTimeScheduleValue.setOnClickListener {
				showTimePicker(oneTimeScheduleDuration)
			}
			oneTimeScheduleButton.setOnClickListener {
				// Any non-null duration, including zero, sends the one-time schedule action. Only
				// a null duration opens the picker first.
				if (oneTimeScheduleDuration != null) {
					launch { viewModel.applyAction(MowerAction.ONE_TIME_SCHEDULE) }
				} else {
					showTimePicker(null)
				}
			}
		}
	}

	private fun showTimePicker(oneTimeScheduleDuration: Duration?) {
		// no or zero duration starts the picker at two hours
		val duration = if (oneTimeScheduleDuration == null || oneTimeScheduleDuration == Duration.ZERO) Duration.ofHours(2) else oneTimeScheduleDuration

		// The picker allows 00:30 to 08:00 in 30-minute steps. The chosen time of day is read as a
		// duration.
		mainActivity.showTimePicker(
			configuration = TimePickerConfiguration(
				LocalTime.MIDNIGHT.plusMinutes(30),
				LocalTime.MIDNIGHT.plusHours(8),
				Duration.ofMinutes(30),
				null
			),
			// rounded down to the picker's 30 minute step
			initialTime = LocalTime.MIDNIGHT.plusMinutes(duration.toMinutes() / 30 * 30)
		) {
			// For example, a pick of 02:30 becomes 150 minutes.
			viewModel.setWorkDuration(Duration.ofMinutes(it.hour * 60L + it.minute))
		}
	}

	private fun showDeviceSelectView(missions: List<MowerActionItem>) {
		launch {
			// If no action is currently selected, the dialog is not shown.
			val selectedAction = viewModel.getCurrentAction() ?: return@launch

			val vehicles = missions
				.map {
					val team = it.mower.name
					// The display name is name2 with its prefix removed, falling back to name. The
					// team key is always name, and the error flag is set whenever a command error
					// exists.
					MowerDeviceSelect(
						it.mower.name2?.let(MissionNames::withoutMissionPrefix) ?: team,
						team,
						it.product,
						getStatusText(it.mowerStatus, it.commandError),
						it.commandError != null,
						it.isEnabled,
						false
					)
				}

			mowerDeviceSelectView.setAction(selectedAction, vehicles)
			mowerDeviceSelectDialog.show()
		}
	}

	private fun onGoHomeClicked(view: View) {
		launch { viewModel.applyAction(MowerAction.GO_HOME) }
	}

	private fun onEdgeRoutineClicked(view: View) {
		launch { viewModel.applyAction(MowerAction.EDGE_ROUTINE) }
	}

	private fun onPartyModeClicked(view: View) {
		launch { viewModel.applyAction(MowerAction.PARTY_MODE) }
	}

	private fun onBottomSheetCollapseClicked(view: View) {
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
	}

	private fun onStopClicked(view: View) {
		viewModel.togglePowerState()
	}

	private fun setupButtons() {
		// isHideable lets the sheet be hidden as well as collapsed or expanded.
		bottomSheetBehavior = BottomSheetBehavior.from(binding.actionsSheet.root).apply {
			isHideable = true
		}

		binding.showActionsButton.setOnClickListener { onBottomSheetExpandClicked(it) }
		binding.actionsSheet.collapseButton.setOnClickListener { onBottomSheetCollapseClicked(it) }
		binding.actionsSheet.startButton.setOnClickListener { onStartClicked(it) }
		binding.actionsSheet.pauseButton.setOnClickListener { onPauseClicked(it) }
		binding.actionsSheet.goHomeButton.setOnClickListener { onGoHomeClicked(it) }
		binding.actionsSheet.edgeRoutineButton.setOnClickListener { onEdgeRoutineClicked(it) }
		binding.actionsSheet.partyModeButton.setOnClickListener { onPartyModeClicked(it) }
		binding.actionsSheet.stopButton.setOnClickListener { onStopClicked(it) }
	}

	private fun setupDeviceSelectView() {
		// This view is built in code with no parent layout, so its layout params are set by hand:
		// full width and wrapped height.
		mowerDeviceSelectView = LanlatorListView(requireContext(), null, 0).apply {
			layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			setConfirmListener(::onDevicesConfirmed)
			setDismissListener(::dismissDeviceSelectDialog)
		}

		// The setupBottomSheet result is kept as the dialog that is shown and dismissed later.
		mowerDeviceSelectDialog = BottomSheetKt.setupBottomSheet(mowerDeviceSelectView, BottomSheetDialog(requireContext()))
	}

	private fun dismissDeviceSelectDialog() {
		mowerDeviceSelectDialog.dismiss()
	}

	private suspend fun buildDeviceItems(
		missions: List<MowerItem>
	): List<MowerListItem?> {
		// Rows keep the order of the input missions. The single null entry is always last, so an
		// empty input still yields one row.
		return buildList<MowerListItem?> {
			missions.forEach { mission ->
				val team = mission.mower.name
				add(
					MowerListItem(
						team = team,
						name = mission.mower.name2?.let(MissionNames::withoutMissionPrefix) ?: team,
						product = mission.product,
						mowerStatus = getStatusText(mission.status, mission.error),
						hasError = mission.error != null
					)
				)
			}

			// trailing null entry appended after the lanlator
			add(null)
		}.toMutableList()
	}

	private suspend fun getStatusText(tripStatus: MowerStatus2?, commandError: Throwable?): String {
		// A command error takes precedence over the mower status. Connection and HTTP failures map
		// to the connection text and timeouts map to the timeout text.
		return if (commandError != null) {
			when (commandError) {
				is HttpException, is ClientIoException -> requireContext().getString(R.string.mower_command_connection)
				is TimeoutException -> requireContext().getString(R.string.mower_command_timeout)
				else -> ""
			}
		} else {
			// A missing status shows the unknown text. An offline state shows the offline text
			// without calling the formatter.
			if (tripStatus == null) {
				getString(R.string.mower_status_unknown)
			} else {
				when {
					// Every other state is formatted from the mower state, the map index and the
					// rain sensor's end time, which may be null.
					tripStatus.mowerState.isOfflineState ->
						getString(R.string.mission_status_offline)
					else ->
						StatusFormatter.INSTANCE.formatStatus(
							requireContext(),
							tripStatus.mowerState,
							tripStatus.findMapIndex(),
							tripStatus.operation.rainSensor?.endsAt
						)
				}
			}
		}
	}
}
