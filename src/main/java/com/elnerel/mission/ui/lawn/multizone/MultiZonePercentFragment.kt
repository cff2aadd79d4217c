/*
 * Shows the multi-zone mowing screen, where the user turns multi-zone on or off and splits a total
 * of 10 percentage units across up to four zones. Each value published on the view model's
 * zoneLive goes to updateUI, which rebuilds four adapter rows. A percentage change in a row goes
 * back through updateZone, so the rows are only recomputed when zoneLive publishes again. The
 * toolbar Save action hands saveSelection to the base class's startAction. The view model's
 * working, state and error streams then show progress, close the screen, or turn exceptions into
 * dialogs. toolbarManager and dialogManager must be assigned before onViewCreated, or the lateinit
 * access throws.
 */
package com.elnerel.mission.ui.lawn.multizone

import android.os.Bundle
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.control.ZoneViewModel
import app.binding.ListPanelBinding
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.logErrorResponse
import app.dialog.DialogManager
import app.dialog.askUser
import app.dialog.messageDialog
import app.dialog.setText
import app.mower2.MismatchException
import app.mower2.MowerScheduler
import app.mower2.PercentageOutOfRangeException
import app.mower2.PassageException
import app.mower2.UnsupportedSchedulerException
import app.mower2.ZoneCountException
import app.mower2.ZoneCountMismatchException
import app.mower2.ZoneCountOutOfRangeException
import app.mower2.ZoneCountReachedException
import app.mower2.ZonePercentageException
import app.mower2.ZoneTrainingNotBegunException
import app.resources.ResourceIds
import app.resources.StringIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.configure
import app.toolbar.viewBindingOf
import app.ui.util.triggerBackPress
import app.ui.util.zoneController
import zone.ItemScope
import zone.ZoneAdapter
import java.util.concurrent.TimeoutException

class MultiZonePercentFragment : MultiZonePercentFragmentBase(StringIds.fragment_multi_zone_percent) {
    private val binding by viewBindingOf(ListPanelBinding::bind)
    /**
     * Scoped to the multizone navigation graph, so every destination in that graph shares this
     * instance and its zone state.
     */
    private val viewModel: ZoneViewModel by hiltNavGraphViewModels(ResourceIds.multizone_nav_graph)
    lateinit var toolbarManager: ToolbarBinder
    lateinit var dialogManager: DialogManager

    /**
     * Assigned in onViewCreated and used by updateUI to submit the rebuilt rows.
     */
    private lateinit var adapter: ZoneAdapter

    private fun configureToolbar(toolbarModel: ToolbarModelWithDrawerBuilder) =
        toolbarModel.run {
            setLeft(FragmentNavMenus.backItem(this@MultiZonePercentFragment))
            setCenter {
                setCenterTitle()
            }
            setRight {
                configureRightAction()
            }
        }

    private fun ToolbarItemBuilder.setCenterTitle() {
        setText(getString(StringRes.title_multizone))
    }

    private fun ToolbarItemBuilder.configureRightAction() {
        setActive(true)
        setText(getString(StringRes.action_save))
        setAction { onSave() }
    }

    private fun onRedefineClicked(any: View) {
        zoneController.redefine()
    }

    private fun onAdjustClicked(any: View) {
        zoneController.adjust()
    }

    /**
     * Does nothing while zoneLive has no value; otherwise it replaces only the zone at the row's
     * index with a copy holding the new percentage.
     */
    private fun onZoneSelected(item: ItemScope, percentage: Int) {
        val multizone = viewModel.zoneLive.value ?: return
        val zone = multizone.getZone(item.index)
        viewModel.updateZone(item.index, zone.copy(percentage = percentage))
    }

    private fun updateSwitchState() {
        val multizone = viewModel.zoneLive.value
        // With multi-zone on, saving is only allowed once the zone shares add up to 10.
        val state =
            if (multizone != null) {
                // For example, shares 4, 3 and 3 sum to 10 and enable Save, while 4, 3 and 2 sum
                // to 9 and disable it. With the toggle off, Save is always enabled.
                !binding.toggle.isChecked || (0 until multizone.zoneCount).sumOf { multizone.getZone(it).percentage } == 10
            } else {
                !binding.toggle.isChecked
            }
        toolbarManager.setRightEnabled(state)
    }

    private fun updateUI(multizone: MowerScheduler.Value) {
        // The toggle follows hasPositiveStart on every emission, so a new zoneLive value overrides
        // a toggle the user flipped but did not save.
        setZoneEnabled(multizone.hasPositiveStart())
        val total = 10
        val used = (0 until multizone.zoneCount).sumOf { multizone.getZone(it).percentage }
        // The units still free are passed as the same limit to each active row; for example, zones
        // of 5 and 3 leave 2.
        val limit = total - used
        // There are always four rows. With zoneCount 2, rows 0 and 1 are active, and rows 2 and 3
        // are disabled with a percentage and limit of 0.
        val items = (0 until 4).map {
            if (multizone.zoneCount > it) {
                ItemScope(it, true, multizone.getZone(it).percentage, limit)
            } else {
                ItemScope(it, false, 0, 0)
            }
        }
        adapter.submitList(items)
    }

    private fun setZoneEnabled(enabled: Boolean) {
        binding.toggle.isChecked = enabled
        binding.list.visibility =
            if (enabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The redefine button and adjust label appear only while enabled. Null arguments default
        // to showing them, but a bundle without the key gives false from getBoolean and hides
        // them.
        val redefine = if (enabled) (arguments?.getBoolean(KEY_SHOW_REDEFINE) ?: true) else false
        binding.actionButton.visibility =
            if (redefine) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.firstLabel.visibility =
            if (redefine) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The listener is set again on every call and captures the current state, so each tap
        // flips the toggle. This changes only the screen; the view model learns of it on save.
        binding.frame.setOnClickListener {
            setZoneEnabled(!enabled)
        }
        updateSwitchState()
    }

    private fun onSave() {
        startAction(::saveSelection)
    }

    /**
     * The percentage argument comes from startAction and is only logged. Whether to apply the
     * selected zones or reset to the default depends on the toggle alone.
     */
    private fun saveSelection(percentage: Int) {
        analytics.logMowerConfig(requireContext(),
            AnalyticsLogger.MowerConfig.MULTIZONE,
            percentage,
            binding.toggle.isChecked.toString())
        if (binding.toggle.isChecked) {
            viewModel.applySelectedZone()
        } else {
            viewModel.resetToDefaultZone()
        }
    }

    override fun handleFailure(failure: Throwable) {
        hideProgress()
        // Branches are tested top to bottom, so the first matching type decides the message. Only
        // mismatch and timeout failures are also logged, and anything unmatched goes to the base
        // class.
        when {
            failure is ZoneCountReachedException ||
                    failure is ZoneCountMismatchException ||
                    failure is ZoneCountException -> {
                showMessage(StringRes.error_unsupported)
            }
            failure is PercentageOutOfRangeException || failure is ZonePercentageException -> {
                showMessage(StringRes.error_percentage)
            }
            failure is ZoneCountOutOfRangeException -> {
                showMessage(StringRes.error_zone_range)
            }
            failure is ZoneTrainingNotBegunException ||
                    failure is PassageException ||
                    failure is UnsupportedSchedulerException -> {
                showMessage(StringRes.error_zone_state)
            }
            failure is MismatchException -> {
                analytics.logErrorResponse(requireContext(), AnalyticsLogger.MowerConfig.MULTIZONE, AnalyticsLogger.CommandError.MISMATCH)
                showMessage(StringRes.error_mismatch)
            }
            failure is TimeoutException -> {
                analytics.logErrorResponse(requireContext(), AnalyticsLogger.MowerConfig.MULTIZONE, AnalyticsLogger.CommandError.TIMEOUT)
                // The retry action calls notifyProgress rather than saving again directly.
                dialogManager.show(askUser(message = getString(StringRes.error_timeout)) {
                    setText(getString(StringRes.action_retry))
                    setAction { notifyProgress() }
                })
            }
            failure is UnsupportedOperationException -> {
                showMessage(StringRes.error_unsupported)
            }
            else -> super.handleFailure(failure)
        }
    }

    private fun showMessage(res: Int) {
        dialogManager.show(messageDialog(getString(res)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            val binder = LifecycleBinder(viewLifecycleOwner)
            binder.observeNonNull(viewModel.zoneLive) {
                updateUI(it)
            }
            binder.observeWorking(viewModel) {
                showProgress()
            }
            // When the view model reports its state, the screen logs it, hides progress and
            // navigates back.
            binder.observeState(viewModel) {
                analytics.logErrorResponse(requireContext(), AnalyticsLogger.MowerConfig.MULTIZONE)
                hideProgress()
                triggerBackPress()
            }
            binder.observeErrors(viewModel) {
                handleFailure(it)
            }
            toolbarManager.configure {
                configureToolbar(this)
            }
            adapter = ZoneAdapter()
            list.adapter = adapter
            // Disabling the item animator stops rows from animating when the whole list is
            // resubmitted on each zoneLive value.
            list.itemAnimator = null
            actionButton.setOnClickListener { onRedefineClicked(it) }
            firstLabel.setOnClickListener { onAdjustClicked(it) }
            adapter.setOnPercentageChangedListener(::onZoneSelected)
        }
    }

    companion object {
        /**
         * This argument key is read by setZoneEnabled to decide whether the redefine and adjust
         * controls may be shown.
         */
        const val KEY_SHOW_REDEFINE = "com.elnerel.mission.ui.lawn.multizone.show_redefine"
    }
}
