package com.elnerel.mission.ui.mower.accessories

import androidx.fragment.app.viewModels
import app.fence.LocationViewModel
import app.toolbar.ErrorHandlingFragment
import mower.ui.injection.CellularStatusFragmentMembersInjector

/**
 * Base of the cellular accessory's status screen, whose fields CellularStatusFragmentMembersInjector
 * sets once; the screen arms and disarms the theft geofence through its view model.
 */
abstract class CellularStatusFragmentBase(layout: Int) : ErrorHandlingFragment(layout) {
    private var injected = false

    internal val viewModel: LocationViewModel by viewModels()

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as CellularStatusFragmentMembersInjector).injectCellularStatusFragment(this as CellularStatusFragment)
        }
    }
}
