/*
 * Shows multi-zone training as a pager of zone pages that the user cannot swipe, driven by a
 * ZoneViewModel shared across the multizone navigation graph. On view creation it observes load
 * status, the pending zone session and errors, sets up the toolbar and pager, and then calls
 * commitPending. Whenever the status settles to idle or complete, the current pending session
 * rebuilds the pages. When the pending session becomes null, it leaves for the percent screen.
 * Failures become message dialogs chosen by exception type, and unrecognized ones go to the base
 * class.
 */
package com.elnerel.mission.ui.lawn.multizone

import android.os.Bundle
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.toolbar.left
import com.elnerel.mission.R
import app.binding.TabPagerBinding
import app.device.AnalyticsLogger
import app.device.BaseLoadingViewModel.LoadState
import app.device.LifecycleBinder
import app.device.logMowerConfigResponse
import app.dialog.DialogManager
import app.dialog.messageDialog
import app.dialog.showDialog
import app.dialog.showDialogNow
import javax.inject.Inject
import app.mower2.MismatchException
import app.mower2.MowerScheduler
import app.mower2.PercentageOutOfRangeException
import app.mower2.UnsupportedSchedulerException
import app.mower2.ZoneCountException
import app.mower2.ZoneCountMismatchException
import app.mower2.ZoneCountOutOfRangeException
import app.mower2.ZoneCountReachedException
import app.mower2.ZonePercentageException
import app.mower2.ZoneTrainingNotBegunException as ZoneTrainingNotBeganException
import app.mower2.PassageException as ZoneTrainingStateException
import app.nav.MissionNavigator
import app.ui.util.PagerCallbacks
import app.ui.util.setPageScale
import app.control.ZoneViewModel
import zones.ZoneAdapter
import zones.ZoneItem

class MultiZoneMarkFragment : MultiZoneMarkFragmentBase(R.layout.fragment_multi_zone_mark), PagerCallbacks {

    @Inject lateinit var toolbarManager: ToolbarBinder
    @Inject lateinit var dialogManager: DialogManager

    private val binding: TabPagerBinding by viewBindingOf(ViewBinder.instance)
    /**
     * Scoped to multizone_nav_graph, so other destinations in that graph get this same instance
     * and its pending session.
     */
    private val viewModel by hiltNavGraphViewModels<ZoneViewModel>(R.id.multizone_nav_graph)
    private lateinit var adapter: ZoneAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binder = LifecycleBinder(viewLifecycleOwner)
        with(viewModel) {
            binder.observeNonNull(statusLive) {
                when (it) {
                    LoadState.WORKING -> showProgress()
                    LoadState.IDLE, LoadState.COMPLETE -> {
                        hideProgress()
                        // The pending session is read again each time work finishes, so the pages
                        // reflect whatever state the last operation left.
                        pendingLive.value?.let(::forwardTraining)
                    }
                }
            }
            binder.observe(pendingLive) {
                // A null pending session means there is nothing left to mark, so the screen exits
                // the same way the close button does.
                it ?: navigator.exitMultiZoneTrainingToPercent()
            }
            // Errors from the view model end up in handleFailure below.
            binder.observeErrors(this, FailureHandler(this@MultiZoneMarkFragment))
        }

        toolbarManager.set {
            left {
                setIcon(R.drawable.ic_close)
                setAction(ExitAction(navigator))
            }
            center { text = getString(R.string.multizone_mark_title) }
        }

        adapter = ZoneAdapter()

        binding.pager.adapter = adapter
        // Page changes come only from forwardTraining, onNext and onPrevious, so the visible page
        // stays tied to the recorded count.
        binding.pager.isUserInputEnabled = false
        setPageScale(binding.pager, 1.45f)
        adapter.setOnItemClick { viewModel.loadClock() }
        // Runs after the adapter is assigned, because the updates it triggers reach
        // forwardTraining, which writes to the adapter.
        viewModel.commitPending()
    }

    override fun handleFailure(failure: Throwable) {
        // Progress is hidden first so that no spinner stays on screen behind the dialog or the
        // base handling.
        hideProgress()
        when (failure) {
            is ZoneCountReachedException,
            is ZoneCountMismatchException,
            is ZoneCountException -> {
                val message = getString(R.string.multizone_error_zones)
                dialogManager.showDialog(messageDialog(message))
            }

            is PercentageOutOfRangeException,
            is ZonePercentageException -> {
                val message = getString(R.string.multizone_error_percentage)
                dialogManager.showDialog(messageDialog(message))
            }

            is ZoneCountOutOfRangeException -> {
                val message = getString(R.string.multizone_error_zone_count_range)
                dialogManager.showDialog(messageDialog(message))
            }

            is ZoneTrainingNotBeganException,
            is ZoneTrainingStateException,
            is UnsupportedSchedulerException -> {
                val message = getString(R.string.multizone_error_training)
                dialogManager.showDialog(messageDialog(message))
            }

            is MismatchException -> {
                // Mismatch is the only case logged to analytics, and the only one that uses
                // showDialogNow instead of showDialog.
                analytics.logMowerConfigResponse(
                    requireContext(),
                    AnalyticsLogger.MowerConfig.MULTIZONE,
                    AnalyticsLogger.CommandError.MISMATCH
                )
                val message = getString(R.string.multizone_error_mismatch)
                dialogManager.showDialogNow(messageDialog(message))
            }

            is UnsupportedOperationException -> {
                val message = getString(R.string.multizone_error_zones)
                dialogManager.showDialog(messageDialog(message))
            }

            else -> super.handleFailure(failure)
        }
    }

    // One page per zone; the zone currently being recorded is marked and shown.
    private fun forwardTraining(training: MowerScheduler.ZoneSession) {
        // With maxZones 3 and recordedCount 1, the items are (0,false), (1,true) and (2,false),
        // and page 1 is shown. With recordedCount 3, no item is marked and the pager keeps its
        // page.
        val items = ArrayList<ZoneItem>()
        repeat(training.maxZones) {
            items.add(ZoneItem(it, it == training.recordedCount))
        }

        adapter.submitList(items)

        if (training.recordedCount < training.maxZones) {
            binding.pager.setCurrentItem(training.recordedCount)
        }
    }

    override fun onNext() {
        // Moves relative to whatever page the pager currently shows.
        binding.pager.setCurrentItem(
            binding.pager.currentItem + 1
        )
    }

    override fun onPrevious() {
        binding.pager.setCurrentItem(
            binding.pager.currentItem - 1
        )
    }

    /**
     * Binds TabPagerBinding to the fragment's root view. One shared instance serves every
     * fragment.
     */
    private class ViewBinder : (View) -> TabPagerBinding {
        override fun invoke(view: View): TabPagerBinding {
            return TabPagerBinding.bind(view)
        }

        companion object {
            val instance = ViewBinder()
        }
    }

    /**
     * The close icon's action. It takes the same exit route as a null pending session.
     */
    private class ExitAction(
        private val navigator: MissionNavigator
    ) : () -> Unit {

        override fun invoke() {
            navigator.exitMultiZoneTrainingToPercent()
        }
    }

    /**
     * Holds the fragment so that observeErrors can forward each failure to handleFailure.
     */
    private class FailureHandler(
        private val fragment: MultiZoneMarkFragment
    ) : Function1<Throwable, Unit> {

        override fun invoke(failure: Throwable) {
            fragment.handleFailure(failure)
        }
    }
}
