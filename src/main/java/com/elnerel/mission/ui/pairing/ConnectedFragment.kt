/*
 * Shows the screen for a connected medium, driven by MediumViewModel. Observers are registered
 * through a LifecycleBinder on the view lifecycle: a working signal shows progress, a state
 * emission hides it and locks the drawer, and errors go to handleFailure. The toolbar gets a back
 * item and a title, and the button asks the view model to switch to Bluetooth.
 */
package com.elnerel.mission.ui.pairing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.device.LifecycleBinder
import app.mower.viewmodel.MediumViewModel
import app.resources.StringIds
import app.resources.StringRes
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder
import app.toolbar.viewBindingOf
import app.ui.util.setDrawerLocked
import app.binding.FragmentConnectedBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import mower.transport.CommunicationMedium

@AndroidEntryPoint
class ConnectedFragment : Hilt_ConnectedFragment(StringIds.fragmentConnected) {

    @Inject lateinit var toolbarManager: ToolbarBinder

    private val binding by viewBindingOf(FragmentConnectedBinding::bind)
    private val viewModel: MediumViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binder gets viewLifecycleOwner, not the fragment, so its observers follow the view's
        // lifecycle.
        val bind = LifecycleBinder(viewLifecycleOwner)
        bind.observeWorking(viewModel) { showProgress() }
        // Every state emission locks the drawer again, and nothing in this fragment unlocks it.
        bind.observeState(viewModel) { hideProgress(); mainActivity.setDrawerLocked(true) }
        bind.observeErrors(viewModel, ::handleFailure)

        toolbarManager.set {
            setLeft(FragmentNavMenus.backItem(this@ConnectedFragment))
            center { setText(getString(StringRes.connectedTitle)) }
        }
        // The 30 is passed as the format argument of connectedMessage.
        binding.messageText.setText(getString(StringRes.connectedMessage, 30))
        // Switches the communication medium back to Bluetooth.
        binding.switchToBluetoothButton.setOnClickListener {
            viewModel.setMedium(CommunicationMedium.BLUETOOTH)
        }
    }
}
