/*
 * Lets the user choose which of four corners to train for a football GPS boundary, then starts
 * corner training through a TrainingViewModel shared across the navigation graph. Two view models
 * drive one progress indicator. MoveCommands runs a startup command, which the user is offered
 * when validation fails. TrainingViewModel's load state leads on to the training start screen.
 * Errors from both are routed through handleFailure.
 */
package com.elnerel.mission.ui.football.boundary

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.elnerel.mission.R
import app.binding.FragmentFootballGpsBarrierSelectBinding
import app.toolbar.ToolbarBinder as ToolbarManager
import app.toolbar.backItem
import app.toolbar.start
import app.toolbar.title
import app.toolbar.viewBindingOf
import app.device.BaseLoadingViewModel.LoadState
import app.device.logCommand
import app.device.logResponse
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.dialog.DialogManager
import app.dialog.DialogOptionsBuilder
import app.dialog.askUser
import app.dialog.informUser
import javax.inject.Inject
import app.mower2.MismatchException
import app.mower2.MowerStateException2
import app.mower2.BoundaryTrainer.TrainingSession
import app.mower2.MowerNotAcquirableException as ValidationException
import app.ui.util.isApi33OrHigher
import app.control.MoveCommands
import app.control.TrainingViewModel

class FootballGpsBoundaryPrepareFragment : PrepareBoundaryFragmentBase(R.layout.fragment_football_gps_barrier_select),
	BooleanListAdapter.CheckListener {
	companion object

	@Inject
	lateinit var toolbarManager: ToolbarManager

	@Inject
	lateinit var dialogManager: DialogManager

	/**
	 * Scoped to the navigation graph, so other screens in football_gps_boundary_graph share this
	 * training state.
	 */
	private val viewModel by hiltNavGraphViewModels<TrainingViewModel>(R.id.football_gps_boundary_graph)
	private val gpsViewModel by viewModels<MoveCommands>()
	private lateinit var adapter: BooleanListAdapter
	private val binding by viewBindingOf(FragmentFootballGpsBarrierSelectBinding::bind)
	/**
	 * All four entries start selected, so the setup button starts visible. onItemChecked writes
	 * into this list by row index, and onSetupClicked passes it to trainCorners.
	 */
	private val selections = mutableListOf(true, true, true, true)

	/**
	 * The aliased not-acquirable exception asks the user whether to run the startup command.
	 * Mismatch and mower-state errors show a generic invalid-input notice. Anything else falls
	 * back to the base handling.
	 */
	override fun handleFailure(failure: Throwable) {
		when (failure) {
			is ValidationException -> dialogManager.show(askUser(
				message = getString(R.string.FootballPrepareBoundarySensors_GpsFailedCommunicatePrompt),
				configure = this::buildUserPrompt))
			is MismatchException, is MowerStateException2 -> dialogManager.show(informUser(
				getString(R.string.RequiredInputNotValidMessage)))
			else -> super.handleFailure(failure)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val lifecycleBinder = LifecycleBinder(viewLifecycleOwner)

		gpsViewModel.apply {
			lifecycleBinder.observeWorking(this) { showProgress() }
			lifecycleBinder.observeState(this) {
				analytics.logResponse(requireContext())
				hideProgress()
			}
			lifecycleBinder.observeErrors(this) { handleFailure(it) }
		}

		// Set up the boundary training
		viewModel.apply {
			// Only the first non-null task is acted on, and it ends this screen.
			lifecycleBinder.observeOnceNonNull(task) { finish() }
			lifecycleBinder.observeNonNull(loadState) {
				when (it) {
					LoadState.IDLE -> hideProgress()
					LoadState.WORKING -> showProgress()
					// Progress is hidden before navigating, so the indicator does not stay up
					// behind the next screen.
					LoadState.COMPLETE -> {
						hideProgress()
						navigator.openTrainingStart()
					}
				}
			}
			lifecycleBinder.observeWorking(this) { showProgress() }
			lifecycleBinder.observeState(this) { hideProgress() }
			lifecycleBinder.observeErrors(this) { handleFailure(it) }
		}

		toolbarManager.set {
			start(backItem())
			center { title(getString(R.string.FootballPrepareBoundaryPage_Title)) }
		}

		adapter = BooleanListAdapter(requireContext(), this).apply {
			submitList(selections)
		}
		binding.recyclerList.adapter = adapter
		// With no item animator, rows toggle without change animations.
		binding.recyclerList.itemAnimator = null
		binding.setupButton.setOnClickListener(this::onSetupClicked)
	}

	override fun onItemChecked(index: Int, isChecked: Boolean) {
		// The index must be 0 to 3, since the list has four entries; a larger index throws.
		selections[index] = isChecked
		// The setup button is only shown while at least one corner is selected
		binding.setupButton.visibility = if (selections.none { it }) View.INVISIBLE else View.VISIBLE
	}

	private fun onSetupClicked(view: View) {
		// If arguments are missing, or the key is absent, the mode falls back to DRIVE. On older
		// APIs, the safe cast also turns a value of the wrong type into DRIVE.
		val mode = arguments?.let {
			if (isApi33OrHigher()) {
				it.getSerializable("com.elnerel.mission.trainingMode", TrainingSession.Mode::class.java)
			} else {
				it.getSerializable("com.elnerel.mission.trainingMode") as? TrainingSession.Mode
			}
		} ?: TrainingSession.Mode.DRIVE
		viewModel.trainCorners(mode, selections)
	}

	private fun buildUserPrompt(builder: DialogOptionsBuilder) {
		builder.confirmText(getString(R.string.BackButtonAlertBody))
		// A HOME command is logged before startup is launched. Its progress and errors then
		// surface through the gpsViewModel observers set up in onViewCreated.
		builder.onConfirm {
			analytics.logCommand(requireContext(), AnalyticsLogger.MowerCommand.HOME, source = "gps_boundary")
			gpsViewModel.launchStartup()
		}
	}
}
