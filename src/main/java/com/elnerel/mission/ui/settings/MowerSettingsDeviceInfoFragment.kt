/*
 * Shows a mower's device details on a settings screen, filling four text rows from the fragment's
 * StatusViewModel and letting the user copy any row. In onViewCreated, a LifecycleBinder on the
 * view lifecycle subscribes to three view-model sources, each writing its own rows, and passes
 * errors to handleFailure. The toolbar gets a back item and a title, and each copy control copies
 * whatever text its row currently shows.
 */
package com.elnerel.mission.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.device.LifecycleBinder
import app.mower.viewmodel.StatusViewModel
import app.toolbar.FragmentNavMenus
import app.toolbar.ToolbarBinder as ToolbarManager
import com.elnerel.mission.ui.BaseFragment
import app.toolbar.viewBindingOf
import app.ui.util.copyToClipboard
import com.elnerel.mission.R
import app.binding.FragmentDeviceInfoBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MowerSettingsDeviceInfoFragment : BaseFragment(R.layout.fragment_device_info) {

    @Inject lateinit var toolbarManager: ToolbarManager

    private val binding by viewBindingOf(FragmentDeviceInfoBinding::bind)
    /**
     * viewModels() scopes this view model to this fragment.
     */
    private val viewModel by viewModels<StatusViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner rather than the fragment itself, so observation follows the
        // view whose binding the callbacks write to.
        val binder = LifecycleBinder(viewLifecycleOwner)
        binder.observeNonNull(viewModel.stateSource) { mower ->
            binding.nameValue.text = mower.name2
            binding.serialNumberValue.text = mower.serialNumber
        }
        binder.observeNonNull(viewModel.primaryState) { product ->
            binding.productValue.text = product?.name
        }
        binder.observeNonNull(viewModel.secondaryState) { status ->
            binding.statusValue.text = status?.mowerState.toString()
        }
        binder.observeErrors(viewModel, ::handleFailure)

        toolbarManager.set {
            setLeft(FragmentNavMenus.backItem(this@MowerSettingsDeviceInfoFragment))
            center { setText(getString(R.string.device_info_title)) }
        }

        // A long press on a row copies its value to the clipboard.
        binding.productCopy.setOnLongClickListener {
            // Copies the row's displayed text rather than the model value, so it matches what the
            // user sees; a null text becomes an empty string.
            copyToClipboard(requireContext(), binding.productValue.text?.toString().orEmpty())
            // Returning true consumes the long press.
            true
        }
        binding.nameCopy.setOnLongClickListener {
            copyToClipboard(requireContext(), binding.nameValue.text?.toString().orEmpty())
            true
        }
        binding.serialNumberCopy.setOnLongClickListener {
            copyToClipboard(requireContext(), binding.serialNumberValue.text?.toString().orEmpty())
            true
        }
        binding.statusCopy.setOnLongClickListener {
            copyToClipboard(requireContext(), binding.statusValue.text?.toString().orEmpty())
            true
        }
    }
}
