/*
 * Shows a mower's account-link screen with a back-and-title toolbar, a text control that asks for
 * confirmation before unpairing, and two buttons that start pairing or a tutorial. Progress
 * appears when the view is created and is hidden once the status view model delivers a mower,
 * which then wires the buttons. Unpairing runs through the link view model: its working state
 * shows progress, and its state result hides progress and navigates back. Errors from both view
 * models go to handleFailure. toolbarManager and dialogManager are lateinit and must be assigned
 * before onViewCreated and before any click.
 */
package com.elnerel.mission.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.binding.ImageLabelButtonsBinding
import app.device.AnalyticsLogger
import app.device.LifecycleBinder
import app.device.launchSafely as launchInView
import app.device.logApiConfig
import app.dialog.DialogManager
import app.dialog.DialogOptionsBuilder
import app.dialog.askUser
import link.LinkViewModel
import app.mower2.FeatureFlag
import app.mower2.Mower
import app.tutorial.BottomSheetHelper
import app.tutorial.Section
import app.resources.StringIds
import app.resources.StringRes
import app.mower.viewmodel.StatusViewModel
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.ToolbarItemBuilder
import app.toolbar.ToolbarModelWithDrawerBuilder
import app.toolbar.viewBindingOf
import app.toolbar.set
import com.elnerel.mission.ui.BaseFragment

class MowerSettingsAccountLinkFragment : BaseFragment(StringIds.fragmentAccountLink) {
    private val binding by viewBindingOf(ImageLabelButtonsBinding::bind)
    lateinit var toolbarManager: ToolbarBinder
    lateinit var dialogManager: DialogManager

    /**
     * Supplies the mower whose flags decide the button setup, and each emitted value re-runs
     * updateUI.
     */
    private val pairingViewModel by viewModels<StatusViewModel>()
    /**
     * Runs the unpair request, and its working, state and error streams are observed in
     * onViewCreated.
     */
    private val linkViewModel by viewModels<LinkViewModel>()

    private fun configureScreen(toolbar: ToolbarModelWithDrawerBuilder) {
        toolbar.setLeft(FragmentNavMenus.backItem(this@MowerSettingsAccountLinkFragment))
        toolbar.center { buildCenterItem(this) }
    }

    private fun buildCenterItem(item: ToolbarItemBuilder) =
        item.setText(getString(StringRes.accountLinkTitle))

    /**
     * Only shows the confirmation, so nothing is unpaired unless the user confirms.
     */
    private fun onLinkClick(view: View) {
        dialogManager.show(
            askUser(message = getString(StringRes.unpairMessage)) { configureUnpairDialog(this) }
        )
    }

    private fun configureUnpairDialog(builder: DialogOptionsBuilder) {
        builder.setConfirmText(getString(StringRes.unpairConfirm))
        builder.onConfirm { unpairMower() }
    }

    /**
     * The UNPAIR command is logged before the view model is asked to unpair, so it is recorded
     * whatever the request's outcome.
     */
    private fun unpairMower() {
        analytics.logApiConfig(requireContext(), AnalyticsLogger.ConfigCommand.UNPAIR)
        linkViewModel.unpair()
    }

    private fun updateUI(t: Mower) {
        launchInView {
            // Closes the progress opened in onViewCreated.
            hideProgress()
            // Both click handlers capture this one section, so pairing and the tutorial start from
            // the same loaded section.
            val session = BottomSheetHelper.loadTutorial(t)
            // Listeners are replaced on every new state, so a click always uses the latest mower.
            binding.secondaryButton.setOnClickListener { startPairing(t, session) }
            // The tutorial button is only offered to lanlator that can pair over Bluetooth
            if (t.isAllowed(FeatureFlag.BLUETOOTH_PAIRING)) {
                binding.primaryButton.visibility = View.VISIBLE
                binding.primaryButton.setOnClickListener { startTutorial(t, session) }
            } else {
                binding.primaryButton.visibility = View.GONE
            }
        }
    }

    private fun startPairing(mower: Mower, session: Section) {
        // Lanlator with UDP broadcast pairing go to Wi-Fi pairing, and all others to the
        // tutorial-led pairing. Both receive the Bluetooth flag.
        if (mower.isAllowed(FeatureFlag.PAIRING_UDP_BROADCAST)) {
            navigator.openWifiPairing(mower.name, session, "", bssid = null, "", mower.isAllowed(FeatureFlag.BLUETOOTH_PAIRING))
        } else {
            navigator.openPairingWithTutorial(mower.name, session, mower.isAllowed(FeatureFlag.BLUETOOTH_PAIRING))
        }
    }

    private fun startTutorial(mower: Mower, session: Section) {
        // Always passes false as the last flag, whatever the mower's Bluetooth flag is, unlike
        // startPairing.
        navigator.openPairingTutorialFor(mower.name, session, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(LifecycleBinder(viewLifecycleOwner)) {
            // Null states are skipped, so the buttons stay unwired until a mower arrives.
            observeNonNull(pairingViewModel.stateSource) { updateUI(it) }
            observeErrors(pairingViewModel) { handleFailure(it) }
            observeWorking(linkViewModel) { showProgress() }
            // A delivered state counts as a finished unpair, so progress hides and the screen pops
            // back.
            observeState(linkViewModel) {
                hideProgress()
                navigator.navigateBack()
            }
            observeErrors(linkViewModel) { handleFailure(it) }
        }
        toolbarManager.set { configureScreen(this) }
        // Progress stays up until updateUI runs for the first mower.
        showProgress()
        binding.textView.setOnClickListener(::onLinkClick)
    }
}
