/*
 * Drives the home screen of the football GPS boundary setup from a nav-graph-shared
 * TrainingViewModel. It switches the card between starting a new training session and going on
 * with one already started. The toolbar's right action logs the switch state and starts
 * calibration or training depending on it. View-model errors reach handleFailure, which turns
 * mismatch, timeout and unsupported errors into dialogs and passes any other to the base class.
 */
package com.elnerel.mission.ui.football.boundary

import android.os.Bundle
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.control.TrainingViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FragmentFootballGpsBarrierHomeBinding
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.dialog.DialogManager
import app.dialog.askUser
import app.dialog.messageDialog as showMessage
import app.device.logMowerConfigResponse
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import app.mower2.BoundaryTrainer
import app.mower2.BoundaryTrainer.TrainingSession
import app.mower2.MismatchException
import app.mower2.MowerStateException2
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes

/**
 * A [androidx.fragment.app.Fragment] showing the home screen of the football GPS boundary setup.
 */
@AndroidEntryPoint
class FootballGpsBoundaryHomeFragment :
    HomeBoundaryFragmentBase(LayoutIds.footballGpsBarrierHome) {
    private val binding: FragmentFootballGpsBarrierHomeBinding by viewBindingOf(
        FragmentFootballGpsBarrierHomeBinding::bind)

    /**
     * A class that manages the top toolbar.
     */
    @Inject
    lateinit var toolbarManager: ToolbarBinder

    /**
     * A class that manages display of dialogs.
     */
    @Inject
    lateinit var dialogManager: DialogManager

    // Scoped to the navigation graph, so the view model is shared with the other fragments in it.
    private val viewModel: TrainingViewModel by hiltNavGraphViewModels(ResourceIds.football_gps_boundary_graph)

    /**
     * A null session, or one without startTime, counts as not started: the two buttons then open
     * drive or carry training mode. Otherwise the title names the session's mode, and the buttons
     * open the training start or show progress and run the next step. Each call replaces both
     * click listeners, so the buttons always act on the latest session.
     */
    private fun updatePopup(training: TrainingSession?) {
        hideProgress()

        if (training?.startTime == null) {
            binding.labelThree.text = getString(StringRes.setupTitle)
            binding.labelOne.text = getString(StringRes.driveLabel)
            binding.subtitleLabel.text = getString(StringRes.carryLabel)

            binding.buttonSecondary.setOnClickListener {
                navigator.openTrainingModeFor(TrainingSession.Mode.DRIVE)
            }

            binding.buttonPrimary.setOnClickListener {
                navigator.openTrainingModeFor(TrainingSession.Mode.CARRY)
            }
        } else {
            // An exhaustive when over the enum with no else branch, so adding a mode makes this
            // expression fail to compile until the new mode gets a label.
            val mode = when (training.mode) {
                TrainingSession.Mode.DRIVE -> getString(StringRes.driveLabel)
                TrainingSession.Mode.CARRY -> getString(StringRes.carryLabel)
            }
            
            binding.labelThree.text = "${getString(StringRes.trainingLabel)} ($mode)"
            binding.labelOne.text = getString(StringRes.resumeLabel)
            binding.subtitleLabel.text = getString(StringRes.discardLabel)

            binding.buttonSecondary.setOnClickListener {
                navigator.openTrainingStart()
            }

            binding.buttonPrimary.setOnClickListener {
                showProgress()
                viewModel.runStep()
            }
        }
    }

    /**
     * startAction supplies the cookie passed to analytics. The switch state is logged as the
     * string "true" or "false".
     */
    private fun onSave() = startAction { cookie ->
        analytics.logMowerConfig(
            requireContext(),
            AnalyticsLogger.MowerConfig.GPS_BOUNDARY,
            cookie,
            "${binding.switchToggle.isChecked}",
        )

        // The same checked state that was logged decides the command: checked runs calibration,
        // unchecked runs training.
        if (binding.switchToggle.isChecked) {
            viewModel.startCalibration()
        } else {
            viewModel.startTraining()
        }
    }

    /**
     * Used as the action of the timeout dialog below.
     */
    private fun retry() {
        notifyProgress()
    }

    /**
     * The switch is overwritten on every nextTask emission, so onSave sends whatever the last
     * status set unless the user has toggled it since.
     */
    private fun updateUI(status: BoundaryTrainer) {
        binding.switchToggle.isChecked = status.isTrainingDone
        binding.gpsBarrierStatusContainer.visibility =
            if (status.isTrainingDone) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.gpsBarrierSetup.visibility =
            if (status.isTrainingDone) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // corners may hold nulls, and one non-null entry is enough. For example, [null, c, null]
        // gives true, which enables the next label and shows the next button.
        val hasCorners = status.corners.any { it != null }
        binding.labelFour.text = getString(
            if (hasCorners) {
                StringRes.nextLabelEnabled
            } else {
                StringRes.nextLabelDisabled
            }
        )

        binding.gpsBarrierMainNext.visibility = if (hasCorners) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun handleFailure(failure: Throwable) {
        // Runs first for every failure, so a failed step never leaves the progress indicator up.
        hideProgress()

        when (failure) {
            is MismatchException, is MowerStateException2 -> {
                analytics.logMowerConfigResponse(
                    requireContext(),
                    AnalyticsLogger.MowerConfig.GPS_BOUNDARY,
                    AnalyticsLogger.CommandError.MISMATCH
                )

                dialogManager.show(showMessage(getString(StringRes.mismatchMessage)))
            }
            is TimeoutException -> {
                analytics.logMowerConfigResponse(
                    requireContext(),
                    AnalyticsLogger.MowerConfig.GPS_BOUNDARY,
                    AnalyticsLogger.CommandError.TIMEOUT
                )

                dialogManager.show(
                    askUser(title = getString(StringRes.timeoutMessage)) {
                        setMessage(getString(StringRes.askUserMessage))
                        setAction(this@FootballGpsBoundaryHomeFragment::retry)
                    }
                )
            }
            is UnsupportedOperationException -> {
                dialogManager.show(showMessage(getString(StringRes.unsupportedMessage)))
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All observers are tied to the view lifecycle, so they stop when the view is destroyed.
        // nextTask is observed only when non-null, while task may deliver null to updatePopup.
        LifecycleBinder(viewLifecycleOwner).apply {
            observeNonNull(viewModel.nextTask, this@FootballGpsBoundaryHomeFragment::updateUI)
            observe(viewModel.task, this@FootballGpsBoundaryHomeFragment::updatePopup)
            observeWorking(viewModel) {
                showProgress()
            }
            // A state emission counts as a successful response: it is logged without an error and
            // ends the progress shown by observeWorking.
            observeState(viewModel) {
                analytics.logMowerConfigResponse(
                    requireContext(),
                    AnalyticsLogger.MowerConfig.GPS_BOUNDARY,
                )
                hideProgress()
            }
            observeErrors(viewModel, this@FootballGpsBoundaryHomeFragment::handleFailure)
        }

        toolbarManager.updateToolbar {
            setLeft(FragmentNavMenus.backItem(this@FootballGpsBoundaryHomeFragment))
            setCenter {
                setText(getString(StringRes.toolbarTitle))
            }
            setRight {
                setText(getString(StringRes.toolbarRightLabel))
                setAction(this@FootballGpsBoundaryHomeFragment::onSave)
            }
        }

        binding.gpsBarrierMainNext.setOnClickListener {
            navigator.openGuidedSetup(false)
        }

        // Renders the not-started state right away, so both buttons have listeners before the view
        // model delivers any task.
        updatePopup(null)
    }
}
