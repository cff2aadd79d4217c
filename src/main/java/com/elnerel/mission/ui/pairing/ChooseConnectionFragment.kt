/*
 * Shows one connection row for each transport the mower supports and sends the user to the
 * matching pairing or activation step. onViewCreated reads the serial from the arguments,
 * registers observers and then asks pairingViewModel for the transports. Each transport set is
 * passed to updateUI, which shows or hides the rows and wires their clicks. Radio-link activation
 * runs through connectionViewModel, whose working, success and failure states drive the progress
 * indicator, navigation to training mode and the failure dialog.
 */
package com.elnerel.mission.ui.pairing

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.device.LifecycleBinder
import app.device.launchInFragment
import app.device3.ConnectivityViewModel
import app.device3.MowerSetupViewModel
import app.dialog.DialogFactory
import app.dialog.DialogManager
import app.mower2.FeatureFlag
import app.toolbar.ToolbarBinder
import app.toolbar.backItem
import app.toolbar.viewBindingOf
import app.tutorial.BottomSheetHelper
import app.tutorial.Section as Tutorial
import app.device.observeFailure
import app.device.observeSuccess
import app.ui.util.showFailureDialog
import com.elnerel.mission.R
import app.binding.FragmentChooseConnectionBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pairing2.Mower

/**
 * Choose the type of connection for the session.
 */
@AndroidEntryPoint
class ChooseConnectionFragment : Hilt_ChooseConnectionFragment(R.layout.fragment_choose_connection) {

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    private val binding : FragmentChooseConnectionBinding by viewBindingOf(FragmentChooseConnectionBinding::bind)

    /**
     * Both view models use this fragment as their owner, so their state lives and ends with this
     * fragment rather than being shared with the activity.
     */
    private val pairingViewModel by viewModels<ConnectivityViewModel>(ownerProducer = { this })
    private val connectionViewModel by viewModels<MowerSetupViewModel>(ownerProducer = { this })

    /**
     * Handles the cellular row: the scanner opens with the mower's serial only after the user
     * confirms the dialog.
     */
    private fun confirmMower(mower: Mower) = dialogManager.show(DialogFactory.askUser(this,
            title = formatTitle(R.string.confirmMowerTitle),
            block = {
                setPositiveText(getString(R.string.confirmText))
                onPositive {
                    navigator.openScannerWithSerial(mower.serial)
                }
            }
    ))

    /**
     * Handles the radio-link row: confirming starts activateMower, whose result reaches the
     * observers registered in onViewCreated rather than this method.
     */
    private fun askToSelectMower(mower: Mower) = dialogManager.show(DialogFactory.askUser(this,
            title = formatTitle(R.string.selectMowerTitle),
            block = {
                setPositiveText(getString(R.string.confirmText))
                onPositive {
                    connectionViewModel.activateMower(mower.serial)
                }
            }
    ))

    private fun openPairingScreen(mower: Mower, tutorial: Tutorial) {
        // Lanlator with UDP broadcast go to Wi-Fi pairing with an empty ip and ssid and no port.
        // Other lanlator go through tutorial pairing. Both pass the Bluetooth flag on.
        if (mower.supports(FeatureFlag.PAIRING_UDP_BROADCAST)) {
            navigator.openWifiPairing(
                serialNumber = mower.serial,
                tutorial = tutorial,
                ip = "",
                port = null,
                ssid = "",
                hasBluetooth = mower.supports(FeatureFlag.BLUETOOTH_PAIRING),
            )
        } else {
            navigator.openPairingWithTutorial(
                serialNumber = mower.serial,
                tutorial = tutorial,
                capabilityBluetoothPairingAvailable = mower.supports(FeatureFlag.BLUETOOTH_PAIRING),
            )
        }
    }

    /**
     * Each transport has a row and a secondary control that share one handler, and a row is
     * visible only when its transport is in the set. For example, {WIFI, CELLULAR} shows the Wi-Fi
     * and GeoTrace rows and hides the Bluetooth and Marconi rows. Listeners are attached to hidden
     * rows as well.
     */
    private fun updateUI(data: Pair<Mower, Set<ConnectivityViewModel.Transport>>) {
        launchInFragment {
            val mower = data.first
            val types = data.second
            // The tutorial is loaded before any listener is set, so every handler captures the
            // same tutorial for this mower.
            val tutorial = BottomSheetHelper.loadTutorial(mower)

            binding.chooseConnectionWifi.isVisible = ConnectivityViewModel.Transport.WIFI in types
            binding.chooseConnectionWifiLine.isVisible = ConnectivityViewModel.Transport.WIFI in types
            binding.chooseConnectionWifiTutorial.setOnClickListener {
                openPairingScreen(mower, tutorial)
            }
            binding.chooseConnectionWifi.setOnClickListener {
                openPairingScreen(mower, tutorial)
            }

            binding.chooseConnectionBluetooth.isVisible = ConnectivityViewModel.Transport.BLUETOOTH in types
            binding.chooseConnectionBluetoothLine.isVisible = ConnectivityViewModel.Transport.BLUETOOTH in types
            binding.chooseConnectionBluetoothPairing.setOnClickListener {
                startPairingTutorial(mower, tutorial)
            }
            binding.chooseConnectionBluetooth.setOnClickListener {
                startPairingTutorial(mower, tutorial)
            }

            binding.chooseConnectionGeoTrace.isVisible = ConnectivityViewModel.Transport.CELLULAR in types
            binding.chooseConnectionGeoTraceLine.isVisible = ConnectivityViewModel.Transport.CELLULAR in types
            binding.chooseConnectionGeoTraceTutorial.setOnClickListener {
                confirmMower(mower)
            }
            binding.chooseConnectionGeoTrace.setOnClickListener {
                confirmMower(mower)
            }

            binding.chooseConnectionMarconi.isVisible = ConnectivityViewModel.Transport.RADIO_LINK in types
            binding.chooseConnectionMarconiLine.isVisible = ConnectivityViewModel.Transport.RADIO_LINK in types
            binding.chooseConnectionMarconiSelect.setOnClickListener {
                askToSelectMower(mower)
            }
            binding.chooseConnectionMarconi.setOnClickListener {
                askToSelectMower(mower)
            }
        }
    }

    /**
     * Fills the placeholder in the titleFormat string with the text of resId.
     */
    private fun formatTitle(@StringRes resId: Int) = getString(R.string.titleFormat).format(getString(resId))

    /**
     * Handles the Bluetooth row; unlike the other dialogs, its title is not passed through
     * formatTitle.
     */
    private fun startPairingTutorial(mower: Mower, tutorial: Tutorial) = dialogManager.show(DialogFactory.askUser(this,
            title = getString(R.string.tutorialTitle),
            block = {
                setPositiveText(getString(R.string.confirmText))
                onPositive {
                    navigator.openPairingTutorialFor(mower.serial, tutorial)
                }
            }
    ))

    /**
     * Progress is hidden first so the indicator started by observeWorking does not stay up after a
     * failure.
     */
    override fun handleFailure(failure: Throwable) {
        hideProgress()

        val (error, action) = showFailureDialog(failure, dialogManager)
        // The action from showFailureDialog runs only when the returned error equals this failure;
        // any other failure goes to the superclass handling.
        if (failure == error) action() else super.handleFailure(failure)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle rather than to the fragment's own lifecycle.
        val binder = LifecycleBinder(viewLifecycleOwner)
        binder.observe(pairingViewModel.transports, ::updateUI)
        binder.observeWorking(connectionViewModel, ::showProgress)
        binder.observeSuccess(connectionViewModel) {
            hideProgress()
            // Success of activateMower means the radio-link mower is active, so progress ends and
            // training mode opens.
            navigator.openTrainingMode()
        }
        binder.observeFailure(connectionViewModel, ::handleFailure)

        toolbarManager.set {
            setLeft(backItem())
            center {
                setText(getString(R.string.toolbarTitle))
            }
        }

        // A missing arguments bundle or serial key makes checkNotNull throw IllegalStateException
        // with "missing serial". Loading starts only after the observers above are registered, so
        // the transports it produces reach updateUI.
        val serial = checkNotNull(arguments?.getString("com.elnerel.mission.ui.pairing.serial_number")) { "missing serial" }
        pairingViewModel.loadTransports(serial)
    }

    companion object
}
