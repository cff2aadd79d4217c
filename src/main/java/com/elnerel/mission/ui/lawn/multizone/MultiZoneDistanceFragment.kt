/*
 * Shows a multi-zone mower configuration as a pager of zones, one page per zone, where the user
 * picks each zone's start distance and saves the result. The view model's zoneLive feeds updateUI,
 * which turns the configuration into bounded ZoneItems for ZoneDistanceAdapter. A selection in the
 * adapter writes a changed copy of that zone back through updateZone, and the toolbar's save
 * action calls applySelectedZone. When the view model reports a finished state, the screen resets
 * it and navigates back. Errors go to handleFailure, which maps known exception types to dialogs.
 */
package com.elnerel.mission.ui.lawn.multizone

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.control.ZoneViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.binding.TabPagerBinding
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.UnitSystem as Measure
import app.device.UnitPreferenceStore
import app.device.launchOnLifecycle as launchFor
import app.device.logMowerConfigResponse
import app.dialog.DialogFactory
import app.dialog.DialogManager
import javax.inject.Inject
import app.resources.LayoutIds
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.ui.util.PagerCallbacks
import app.ui.util.configurePager
import app.ui.util.triggerBackPress
import app.mower2.MismatchException
import app.mower2.MowerScheduler as MultiZoneWire
import app.mower2.PercentageOutOfRangeException
import app.mower2.UnsupportedSchedulerException
import app.mower2.ZoneCountException as ZoneCommandException
import app.mower2.ZoneCountMismatchException
import app.mower2.ZoneCountOutOfRangeException
import app.mower2.ZoneCountReachedException
import app.mower2.ZonePercentageException
import app.mower2.ZoneTrainingNotBegunException
import app.mower2.PassageException as ZoneUnsupportedException
import zones.ZoneDistanceAdapter
import zones.ZoneItem

@AndroidEntryPoint
class MultiZoneDistanceFragment
    : MultiZoneDistanceFragmentBase(LayoutIds.fragmentMultiZoneDistance), PagerCallbacks {

    // Hilt fills these injected fields when the fragment is attached, so they are ready by
    // onViewCreated.
    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var preferences: UnitPreferenceStore

    // Binds the layout to TabPagerBinding on first access; its pager is the only view this
    // fragment uses.
    private val viewBinding by viewBindingOf(TabPagerBinding::bind)

    // Fragment-scoped view model that holds the configuration being edited and runs the load and
    // save commands.
    private val viewModel: ZoneViewModel by viewModels()

    // Assigned in onViewCreated; updateUI calls submitList on it, so no zoneLive update may reach
    // updateUI before that assignment.
    private lateinit var adapter: ZoneDistanceAdapter

    // Each zone may range from just above the previous zone's start to just below the next one's;
    // the last zone is capped at 350.
    private fun updateUI(config: MultiZoneWire.Value) {
        // Builds one item per zone from zoneCount. For example, with starts 20, 100 and 200, zone
        // 0 gets min 1 and max 99, zone 1 gets min 21 and max 199, and zone 2 gets min 101 and max
        // 350.
        launchFor(this) {
            // The unit is read once per update, and every item gets the same value.
            val measure: Measure = preferences.getPreferredUnitOfMeasure()
            val count: Int = config.zoneCount
            adapter.submitList((0 until count).map { i ->
                val start: Int = config.getZone(i).start
                // The first zone has no previous zone, so its lower bound is 1.
                val min: Int = if (i > 0) (config.getZone(i - 1).start + 1) else 1
                val max: Int = if (count > (i + 1)) (config.getZone(i + 1).start - 1) else 350
                ZoneItem(i, start, max, min, measure)
            })
        }
    }

    // Saving only calls applySelectedZone; the outcome comes back through the state and error
    // observers.
    private fun onSave() {
        viewModel.applySelectedZone()
    }

    // Hides the progress indicator, then tests the failure against one exception type at a time by
    // rethrowing it. The first matching type shows its dialog and returns, so if one type extends
    // another, the earlier check wins.
    override fun handleFailure(failure: Throwable) {
        hideProgress()
        try {
            throw failure
        } catch (e: ZoneCountReachedException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(
                    this,
                    getString(StringRes.genericError)
                )
            )
            return
        } catch (t: Throwable) {
            // ignore
        }
        try {
            throw failure
        } catch (e: ZoneCountMismatchException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(
                    this,
                    getString(StringRes.genericError)
                )
            )
            return
        } catch (t: Throwable) {
            // ignore
        }
        try {
            throw failure
        } catch (e: ZoneCommandException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(
                    this,
                    getString(StringRes.genericError)
                )
            )
            return
        } catch (t: Throwable) {
            // ignore
        }
        try {
            throw failure
        } catch (e: ZonePercentageException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(
                    this,
                    getString(StringRes.zonePercentageError)
                )
            )
            return
        } catch (t: Throwable) {
            // ignore
        }
        try {
            throw failure
        } catch (e: PercentageOutOfRangeException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(
                    this,
                    getString(StringRes.zonePercentageError)
                )
            )
            return
        } catch (t: Throwable) {
            // ignore
        }
        try {
            throw failure
        } catch (e: ZoneCountOutOfRangeException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(
                    this,
                    getString(StringRes.zoneCountOutOfRange)
                )
            )
            return
        } catch (t: Throwable) {
            // ignore
        }
        try {
            throw failure
        } catch (e: ZoneTrainingNotBegunException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(
                    this,
                    getString(StringRes.zoneScheduleUnsupported)
                )
            )
            return
        } catch (t: Throwable) {
            // ignore
        }
        try {
            throw failure
        } catch (e: ZoneUnsupportedException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(
                    this,
                    getString(StringRes.zoneScheduleUnsupported)
                )
            )
            return
        } catch (t: Throwable) {
            // ignore
        }
        try {
            throw failure
        } catch (e: UnsupportedSchedulerException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(
                    this,
                    getString(StringRes.zoneScheduleUnsupported)
                )
            )
            return
        } catch (t: Throwable) {
            // ignore
        }
        // This is the only case that also records an analytics event, a MULTIZONE config response
        // with a MISMATCH error, before its dialog.
        try {
            throw failure
        } catch (e: MismatchException) {
            analytics.logMowerConfigResponse(
                requireContext(),
                AnalyticsLogger.MowerConfig.MULTIZONE,
                AnalyticsLogger.CommandError.MISMATCH
            )
            dialogManager.show(
                DialogFactory.createMessageDialog(
                    this,
                    getString(StringRes.zoneCountMismatch)
                )
            )
            return
        } catch (t: Throwable) {
            // ignore
        }
        // This last check has no return. An UnsupportedOperationException shows the generic
        // dialog, and any type not matched above goes to the base class handler.
        try {
            throw failure
        } catch (e: UnsupportedOperationException) {
            dialogManager.show(
                DialogFactory.createMessageDialog(
                    this,
                    getString(StringRes.genericError)
                )
            )
        } catch (t: Throwable) {
            super.handleFailure(failure)
        }
    }

    // Moves the pager back one page; bounds are not checked here.
    override fun onPrevious() {
        this.viewBinding.pager.currentItem = viewBinding.pager.currentItem - 1
    }

    // Moves the pager forward one page, the counterpart of onPrevious.
    override fun onNext() {
        this.viewBinding.pager.currentItem = viewBinding.pager.currentItem + 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to the view lifecycle, so they stop when the view is destroyed.
        val binder = LifecycleBinder(viewLifecycleOwner)
        val viewModel: ZoneViewModel = viewModel
        // Progress is shown while the view model is working and hidden on both the state path and
        // the failure path.
        binder.observeWorking(viewModel) {
            showProgress()
        }
        // Null configurations are skipped, so updateUI only gets a configuration it can index.
        binder.observeNonNull(viewModel.zoneLive) { config ->
            updateUI(config)
        }
        // Called when the view model reports a state. The screen hides progress, resets the view
        // model with loadInitialState and then leaves through a back press.
        binder.observeState(viewModel) {
            hideProgress()
            viewModel.loadInitialState()
            triggerBackPress()
        }
        binder.observeErrors(viewModel) { error ->
            handleFailure(error)
        }
        // Sets the toolbar: back on the left, the title in the centre and a save action on the
        // right that calls onSave.
        this.toolbarManager.set {
            setLeft(backItem())
            center {
                setText(getString(StringRes.zoneDistanceTitle))
            }
            right {
                setText(getString(StringRes.saveAction))
                setAction {
                    onSave()
                }
            }
        }
        adapter = ZoneDistanceAdapter()
        viewBinding.pager.adapter = adapter
        // The pager is set up with a factor of 1.45 after its adapter is attached.
        configurePager(viewBinding.pager, 1.45f)
        // A selected position becomes the new start of that zone. The current zone is copied with
        // only start changed and passed to updateZone. If no configuration has loaded yet, the
        // selection is ignored.
        adapter.setOnItemSelectedListener { item, position ->
            val original = viewModel.zoneLive.value
            if (original != null) {
                viewModel.updateZone(item.index, original.getZone(item.index).copy(start = position))
            }
        }
    }
}
