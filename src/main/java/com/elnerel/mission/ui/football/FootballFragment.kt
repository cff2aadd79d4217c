/*
 * Shows a list of mower features in a recycler view and rebuilds it whenever either of the view
 * model's two states changes. It also sends taps on an entry to the matching screen.
 * refreshFeatures uses the primary state to decide which entries appear. Each entry's value comes
 * from the secondary state's map controller. Taps show an error dialog instead of navigating while
 * the secondary state is missing.
 */
package com.elnerel.mission.ui.football

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.device.LifecycleBinder
import app.dialog.DialogFactory
import features.FeatureType
import features.StatusItem
import app.dialog.createErrorDialog
import app.toolbar.text
import app.mower.viewmodel.StatusViewModel
import app.mower2.FeatureFlag
import app.resources.StringIds
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarModelBuilder
import app.toolbar.viewBindingOf
import app.binding.RecyclerSwitchBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FootballFragment : HiltFootballFragmentBase(StringIds.fragment_football), FootballAdapter.OnItemClickListener {
    @Inject
    lateinit var toolbarManager: ToolbarBinder

    private val binding by viewBindingOf(RecyclerSwitchBinding::bind)
    private val viewModel by viewModels<StatusViewModel>()
    /**
     * The fragment is the adapter's click listener, so taps on list entries arrive in onItemClick.
     */
    private val adapter = FootballAdapter(this)

    private fun ToolbarModelBuilder.configureDrawer() {
        center {
            text(getString(StringRes.football_title))
        }
    }

    // One entry per feature the mower supports, with its current state if known.
    private fun StatusViewModel.refreshFeatures() {
        // Without the primary state nothing is submitted, so the list that was shown before stays
        // unchanged.
        val mower = stateSource.value ?: return
        // A null secondary state still gives entries, each with a null value. For example, a mower
        // that supports only GPS_BOUNDARY gets one GPS_BARRIER item holding null.
        val secondary = secondaryState.value
        adapter.submitList(buildList {
            if (mower.supportsCapability(FeatureFlag.MULTI_DOCK)) {
                val multiStation = secondary?.mapController?.createMultiStation()
                add(StatusItem(FeatureType.MULTIPLE_CHARGING, multiStation?.isHolding()))
            }
            if (mower.supportsCapability(FeatureFlag.GPS_BOUNDARY)) {
                val gpsBoundary = secondary?.mapController?.createGpsBoundary()
                add(StatusItem(FeatureType.GPS_BARRIER, gpsBoundary?.isTrainingDone))
            }
            if (mower.supportsCapability(FeatureFlag.FAST_DOCK)) {
                val fastDock = secondary?.mapController?.createFastDock()
                add(StatusItem(FeatureType.QUICK_RETURN, fastDock?.isActive))
            }
        })
    }

    override fun onItemClick(featureType: FeatureType) {
        val state = viewModel.secondaryState.value
        // This check covers every feature type, so no screen opens until the secondary state has
        // loaded.
        if (state == null) {
            errorDialogsManager.show(DialogFactory.createErrorDialog(this, getString(StringRes.mower_status_unavailable)) { })
            return
        }
        when(featureType) {
            FeatureType.MULTIPLE_CHARGING -> {
                navigator.openMultipleCharging()
            }
            FeatureType.GPS_BARRIER -> {
                navigator.openGpsBarrier()
            }
            FeatureType.QUICK_RETURN -> {
                navigator.openQuickReturn()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers registered here follow the view's lifecycle rather than the fragment's.
        val lifecycleBinder = LifecycleBinder(viewLifecycleOwner)
        // Both sources call the same rebuild, because each entry needs values from both states.
        lifecycleBinder.observeNonNull(viewModel.stateSource) {
            viewModel.refreshFeatures()
        }
        lifecycleBinder.observeNonNull(viewModel.secondaryState) {
            viewModel.refreshFeatures()
        }
        lifecycleBinder.observeErrors(viewModel) {
            handleFailure(it)
        }
        toolbarManager.setWithDrawer { configureDrawer() }
        binding.recyclerView.adapter = adapter
    }
}
