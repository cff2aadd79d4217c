/*
 * Shows the cellular accessory screen for a mower and starts pairing a scanned ICCID with it.
 * State from the status view model sets `currentMower` and wires the first label to open the
 * scanner with that mower's name. The scanner's result comes back as a saved-state string, which
 * triggers `startPairing` on the pairing view model. Pairing progress shows a spinner, success
 * hides it and navigates back, and failures from either view model go to `handleFailure`.
 */
package com.elnerel.mission.ui.mower.accessories

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.device.LifecycleBinder
import app.binding.DetailFormBinding
import app.dialog.DialogManager
import app.fence.LocationViewModel as GeoTraceViewModel
import java.util.Locale
import app.mower2.Mower
import app.device3.PairingViewModel
import app.resources.LayoutIds
import app.resources.StringRes
import app.mower.viewmodel.StatusViewModel
import app.toolbar.ToolbarBinder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.ui.util.getSavedStateLiveData
import app.ui.util.showFailureDialog

class CellularInfoFragment :
    CellularInfoFragmentBase(LayoutIds.fragmentCellularInfo) {
    lateinit var toolbarManager: ToolbarBinder
    lateinit var dialogManager: DialogManager

    private val binding by viewBindingOf(DetailFormBinding::bind)
    private val geoTraceViewModel by viewModels<GeoTraceViewModel>()
    private val mowerViewModel by viewModels<StatusViewModel>()
    private val cellularViewModel by viewModels<PairingViewModel>()
    /**
     * Set only by `updateUI`, so an ICCID result that arrives before the first mower state is
     * dropped.
     */
    private var currentMower: Mower? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LifecycleBinder(viewLifecycleOwner).apply {
            // Both labels are visible only while `isInstalled` is false, so a true value hides
            // them together.
            observeNonNull(geoTraceViewModel.isInstalled) {
                binding.firstLabel.isVisible = !it
                binding.secondLabel.isVisible = !it
            }
            observeNonNull(mowerViewModel.stateSource) {
                updateUI(it)
            }
            observeErrors(mowerViewModel) {
                handleFailure(it)
            }
            observeWorking(cellularViewModel) {
                showProgress()
            }
            observeState(cellularViewModel) {
                hideProgress()
                navigator.navigateBack()
            }
            observeErrors(cellularViewModel) {
                handleFailure(it)
            }
        }

        // Only a String stored under this exact key starts pairing, and if no saved-state LiveData
        // is returned, nothing is observed.
        getSavedStateLiveData<String>(
            "com.elnerel.mission.ui.mower.accessories.result_iccid",
        )?.observe(viewLifecycleOwner) { iccid ->
            currentMower?.let { cellularViewModel.startPairing(it.name, iccid) }
        }

        toolbarManager.updateToolbar {
            setLeft(backItem())
            setCenter {
                setText(getString(StringRes.cellularTitle))
            }
        }

        binding.submitButton.setOnClickListener {
            // The device country code is lowercased and used in both path segments, so "US"
            // becomes "us".
            val country = Locale.getDefault().country.lowercase(Locale.getDefault())
            navigator.openEnhancementInfo(
                StringRes.cellularTitle,
                "https://app.example/learn-more/accessories/cellular/$country/$country"
            )
        }
    }

    private fun updateUI(mower: Mower) {
        currentMower = mower
        // The listener is replaced on each state update so it always captures the latest mower
        // name.
        binding.firstLabel.setOnClickListener {
            navigator.openScannerWithSerial(mower.name)
        }
    }

    override fun handleFailure(failure: Throwable) {
        hideProgress()
        // The dialog helper returns a throwable and a handler, and the handler runs only when that
        // throwable equals the original failure; otherwise the base class handles it.
        val (t, handle) = showFailureDialog(failure, dialogManager)
        if (failure == t) {
            handle()
        } else {
            super.handleFailure(failure)
        }
    }

    companion object
}
