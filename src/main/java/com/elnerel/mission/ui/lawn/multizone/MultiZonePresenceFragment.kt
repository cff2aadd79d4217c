/*
 * Shows and edits the mower's multi-zone setting. Zone data from a view model shared across the
 * multizone navigation graph drives an edit toggle and a fixed list of four zone rows, and user
 * toggles rebuild that list locally. The redefine button sends the chosen zone count to the view
 * model and shows progress. A pending result navigates on, and failures hide progress and pick an
 * error dialog by exception type.
 */
package com.elnerel.mission.ui.lawn.multizone

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.fragment.findNavController
import com.elnerel.mission.R
import app.binding.FragmentMultiZonePresenceBinding
import app.mower2.MismatchException
import app.mower2.MowerScheduler as MultiZoneWire
import app.mower2.PercentageOutOfRangeException
import app.mower2.UnsupportedSchedulerException
import app.mower2.ZoneCountException
import app.mower2.ZoneCountMismatchException
import app.mower2.ZoneCountOutOfRangeException
import app.mower2.ZoneCountReachedException
import app.mower2.ZonePercentageException
import app.mower2.PassageException as ZoneSchedulingException
import app.mower2.ZoneTrainingNotBegunException
import app.control.ZoneViewModel
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.logMowerConfigResponse
import app.dialog.DialogFactory
import app.dialog.DialogManager
import app.dialog.createDialog
import javax.inject.Inject
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.navigator
import app.toolbar.viewBindingOf
import zones.ItemSnapshot
import zones.MultiZoneAdapter

class MultiZonePresenceFragment : MultiZonePresenceFragmentBase(R.layout.fragment_multi_zone_presence) {

    private val binding by viewBindingOf(FragmentMultiZonePresenceBinding::bind)

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    private lateinit var adapter: MultiZoneAdapter

    /**
     * Lazy so the back stack lookup waits until the view model is first used; getBackStackEntry
     * throws if multizone_nav_graph is not on the back stack.
     */
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.multizone_nav_graph)
    }
    /**
     * Scoped to the nav graph's back stack entry rather than this fragment, so every screen in
     * that graph shares one ZoneViewModel and its state outlives this fragment's view.
     */
    private val viewModel: ZoneViewModel by createViewModelLazy(
        ZoneViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        { HiltViewModelFactory(requireActivity(), backStackEntry.defaultViewModelProviderFactory) },
    )

    /**
     * Each call replaces the frame's click listener with one capturing the new state, so tapping
     * the frame flips editing on and off; isInvisible keeps the hidden views' layout space.
     */
    private fun setEditEnabled(enabled: Boolean) {
        binding.toggle.isChecked = enabled

        binding.recycler.isInvisible = !enabled
        binding.redefine.isInvisible = !enabled

        binding.frame.setOnClickListener {
            setEditEnabled(!enabled)
        }
    }

    private fun showZoneItems(zoneCount: Int) {
        // Always four rows, with rows below zoneCount enabled and row 0 never removable; e.g.
        // zoneCount 2 enables rows 0 and 1 and disables rows 2 and 3.
        val items = (0..<4).map { index ->
            ItemSnapshot(
                index = index,
                enabled = index < zoneCount,
                removable = index > 0,
            )
        }

        adapter.submitList(items)

        // Set again on every rebuild so the button sends the latest count, not one captured by an
        // earlier call.
        binding.redefine.setOnClickListener {
            showProgress(R.string.multizone_applying)

            viewModel.selectZoneIndex(zoneCount)
        }
    }

    private fun updateUI(multizone: MultiZoneWire.Value) {
        setEditEnabled(multizone.hasPositiveStart())
        // Coerced so a reported count of 0 still shows row 0 enabled.
        showZoneItems(multizone.zoneCount.coerceAtLeast(1))
    }

    override fun handleFailure(failure: Throwable) {
        // Hidden first so no branch below leaves the progress from the redefine click showing.
        hideProgress()

        // Branches are tried in order, so an exception matching several types gets the dialog of
        // the first branch it matches.
        when (failure) {
            is ZoneCountReachedException,
            is ZoneCountMismatchException,
            is ZoneCountException,
                -> {
                DialogFactory.createDialog(
                    fragment = this,
                    message = getString(R.string.multizone_error_unsupported),
                ).also(dialogManager::show)
            }

            is PercentageOutOfRangeException,
            is ZonePercentageException,
                -> {
                DialogFactory.createDialog(
                    fragment = this,
                    message = getString(R.string.multizone_error_percentage),
                ).also(dialogManager::show)
            }

            is ZoneCountOutOfRangeException -> {
                DialogFactory.createDialog(
                    fragment = this,
                    message = getString(R.string.multizone_error_zone_count),
                ).also(dialogManager::show)
            }

            is ZoneTrainingNotBegunException,
            is ZoneSchedulingException,
            is UnsupportedSchedulerException,
                -> {
                DialogFactory.createDialog(
                    fragment = this,
                    message = getString(R.string.multizone_error_schedule),
                ).also(dialogManager::show)
            }

            is MismatchException -> {
                // Only the mismatch case is logged to analytics before its dialog is shown.
                analytics.logMowerConfigResponse(
                    requireContext(),
                    AnalyticsLogger.MowerConfig.MULTIZONE,
                    AnalyticsLogger.CommandError.MISMATCH,
                )

                DialogFactory.createDialog(
                    fragment = this,
                    message = getString(R.string.multizone_error_mismatch),
                ).also(dialogManager::show)
            }

            is UnsupportedOperationException -> {
                DialogFactory.createDialog(
                    fragment = this,
                    message = getString(R.string.multizone_error_unsupported),
                ).also(dialogManager::show)
            }

            else -> super.handleFailure(failure)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LifecycleBinder(viewLifecycleOwner).apply {
            // Each new zone value resets the toggle and rebuilds the rows from the reported count,
            // discarding local toggles that were not sent.
            observeNonNull(viewModel.zoneLive, ::updateUI)

            observeIfPresent(viewModel.pendingLive) {
                navigator().onMultiZoneApplied()
            }

            observeErrors(viewModel, ::handleFailure)
        }

        toolbarManager.updateToolbar {
            setLeft(FragmentNavMenus.backItem(this@MultiZonePresenceFragment))
            setCenter { setText(getString(R.string.multizone_title)) }
        }

        // Must be assigned before showZoneItems runs, since reading an uninitialized lateinit
        // property throws.
        adapter = MultiZoneAdapter()

        binding.recycler.adapter = adapter
        // No item animator, so resubmitting the whole list does not animate every row.
        binding.recycler.itemAnimator = null

        adapter.setOnItemToggled { item, checked ->
            // Zones up to the toggled item stay, unchecking drops it; at least one zone remains
            val currentCount = if (checked) {
                item.index
            } else {
                item.index - 1
            }

            // Checking row 2 gives 2 + 1 = 3 zones, unchecking row 2 gives 1 + 1 = 2, and
            // unchecking row 0 gives -1, clamped to 0, so 1 zone.
            val clampedCount = currentCount.coerceAtLeast(0) + 1

            showZoneItems(clampedCount)
        }
    }
}
