/*
 * Guides the user through training boundary corners in a pager, with one page for each corner
 * still to train. Two view models drive it: the fragment-scoped gps model's working, state and
 * error streams toggle progress and report failures, while nextTask, task and loadState on the
 * training model each rerun updateUi. updateUi rebuilds the corner pages, or navigates away once
 * the task becomes null. While the view is started, a polling loop refreshes the active corner and
 * sends dock commands. The toolbar cancel and the acting corner callbacks set actionRequested
 * before calling the training model, and updateUi reads it later to pick the screen to open.
 */
package com.elnerel.mission.ui.football.boundary

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elnerel.mission.R
import app.binding.TabPagerBinding
import app.control.MoveCommands
import app.control.TrainingViewModel
import boundary.CornerItem
import dagger.hilt.android.AndroidEntryPoint
import app.device.BaseLoadingViewModel.LoadState
import app.device.LifecycleBinder
import app.device.launchInView as runSuspend
import app.device.logResponse
import app.dialog.DialogFactory
import app.dialog.DialogManager
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.mower2.MismatchException
import app.mower2.MowerStateException2
import app.mower2.BoundaryTrainer.TrainingSession
import app.ui.util.PagerCallbacks
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBindingOf
import java.time.Instant

@AndroidEntryPoint
class FootballGpsBoundaryTrainingFragment : TrainingBoundaryFragmentBase(R.layout.fragment_football_gps_barrier_set),
    CornerListAdapter.CornerCallbacks, PagerCallbacks {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    private val binding by viewBindingOf(TabPagerBinding::bind)

    private lateinit var adapter: CornerListAdapter

    /**
     * Stays null until the user acts. The toolbar cancel sets it to true, and each acting corner
     * callback sets it to false. When the task becomes null, true opens the training mode screen;
     * false or null opens guided setup.
     */
    private var actionRequested: Boolean? = null

    /**
     * Scoped to the football boundary nav graph, so its state outlives this fragment for as long
     * as that graph is on the back stack.
     */
    private val trainingViewModel: TrainingViewModel by hiltNavGraphViewModels(R.id.football_gps_boundary_graph)

    private val gpsViewModel: MoveCommands by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(LifecycleBinder(viewLifecycleOwner)) {
            observeWorking(gpsViewModel) {
                showProgress()
            }
            observeState(gpsViewModel) {
                analytics.logResponse(requireContext())
                hideProgress()
            }
            observeErrors(gpsViewModel) {
                handleFailure(it)
            }
            observeNonNull(trainingViewModel.nextTask) {
                updateUi()
            }
            observe(trainingViewModel.task) {
                updateUi()
            }
            // Every load state also reruns updateUi, besides toggling progress.
            observeNonNull(trainingViewModel.loadState) { state ->
                when (state) {
                    LoadState.IDLE -> hideProgress()
                    LoadState.WORKING -> showProgress()
                    LoadState.COMPLETE -> hideProgress()
                }
                updateUi()
            }
            observeErrors(trainingViewModel) { e ->
                handleFailure(e)
            }
        }
        toolbarManager.updateToolbar(::configureToolbar)

        adapter = CornerListAdapter(requireContext(), this)
        binding.pager.adapter = adapter
        // Swiping is disabled, so the page only changes through setCurrentItem in updateUi.
        binding.pager.isUserInputEnabled = false
        PagerCallbacks.PagerHelper.attachTo(this, binding.pager, 2f)

        // Refresh the current corner every 5 seconds; once its training time has passed,
        // send the mower to the dock on every sixth tick.
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view stops and restarted when it starts again, so
            // count returns to 0 and the first overdue tick after a restart docks at once.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                var count = 0
                while (isActive) {
                    trainingViewModel.nextTask.value?.let {
                        // nextTask.cornerIndex is one-based: 0 means no current corner, and 1
                        // refreshes the page showing corner 0.
                        if (it.cornerIndex > 0) {
                            // The list holds only the corners still to train, so a list position
                            // can differ from a corner index; indexOfFirst yields -1 when the
                            // corner is absent.
                            val position = adapter.currentList.indexOfFirst { corner -> corner.index == it.cornerIndex - 1 }
                            if (position >= 0) adapter.notifyItemChanged(position)
                            if (it.nextTrainingTime?.isBefore(Instant.now()) == true) {
                                // count rises only on overdue ticks, cycling 0,1,…,5,0. Dock fires
                                // at 0, which is every 30 seconds while overdue; count is kept,
                                // not reset, on ticks that are not overdue.
                                if (count == 0) {
                                    gpsViewModel.launchDock()
                                }
                                count++
                                count %= 6
                            }
                        }
                    }
                    delay(5000)
                }
            }
        }
    }

    /**
     * Runs as the toolbar's right action; true makes a later null task open training mode, with
     * the mode defaulting to CARRY.
     */
    private fun onCancel() {
        actionRequested = true
        trainingViewModel.runStep()
    }

    private fun configureToolbar(b: ToolbarModelWithDrawerBuilder) {
        b.setLeft(FragmentNavMenus.backItem(this))
        b.setCenter(::configureCenterTitle)
        b.setRight(::configureRightAction)
    }

    private fun configureCenterTitle(center: ToolbarItemBuilder) {
        center.setText(getString(R.string.boundary_training_title))
    }

    private fun configureRightAction(right: ToolbarItemBuilder) {
        right.setText(getString(R.string.cancel))
        right.setAction(::onCancel)
    }

    private fun updateUi() {
        // Nothing is drawn until nextTask exists; task is then read, and may be null.
        val nextTask = trainingViewModel.nextTask.value ?: return
        val task = trainingViewModel.task.value
        val mode = trainingViewModel.mode.value

        // A null task means training has ended, so the screen navigates away instead of drawing
        // pages.
        if (task == null) {
            if (actionRequested == true) {
                navigator.openTrainingModeFor(mode ?: TrainingSession.Mode.CARRY)
            } else {
                navigator.openGuidedSetup(true)
            }
            return
        }

        runSuspend {
            if (task.cornerIndex > -1) {
                // Keeps the indices of corners flagged true, for example [true, false, true] gives
                // [0, 2].
                val remaining = task.cornersToTrain.withIndex()
                    .filter { it.value }
                    .map { it.index }

                // A corner is the current one when nextTask.cornerIndex, which is one-based,
                // equals index + 1, and only that corner gets a training time.
                val corners = remaining.map { index ->
                    CornerItem(index,
                        task.mode,
                        nextTask.corners.elementAt(index),
                        nextTask.cornerIndex == index + 1,
                        if (nextTask.cornerIndex == index + 1) nextTask.nextTrainingTime else null,
                    )
                }
                adapter.submitList(corners)
                delay(100)
                // Maps the corner index to a page, for example remaining [0, 2] with cornerIndex 2
                // gives page 1; indexOf gives -1 if that corner is not remaining.
                binding.pager.setCurrentItem(remaining.indexOf(task.cornerIndex))
            }
        }
    }

    override fun handleFailure(failure: Throwable) {
        // These two mower exceptions show the boundary training error dialog; any other failure
        // falls through to the base handling.
        if (failure is MismatchException || failure is MowerStateException2) {
            dialogManager.show(DialogFactory.errorDialog(this,
                getString(R.string.boundary_training_error))
            )
        } else {
            super.handleFailure(failure)
        }
    }

    /**
     * Clearing actionRequested means that if the task then ends, guided setup opens rather than
     * training mode.
     */
    override fun onSkipCorner() {
        actionRequested = false
        trainingViewModel.runAll()
    }

    override fun onSaveCorner() {
        actionRequested = false
        trainingViewModel.reset()
    }

    override fun onNext() {
    }

    override fun onPrevious() {
        // no-op
    }

    override fun onCancelCorner() {
        actionRequested = false
        trainingViewModel.reset()
    }

    override fun onAcquireCorner() {
        actionRequested = false
        trainingViewModel.pause()
    }
}
