package com.elnerel.mission.ui.mower.accessories

import app.toolbar.ErrorHandlingFragment
import mower.ui.injection.CellularInfoFragmentMembersInjector

/** Base of the cellular accessory's info screen, whose fields CellularInfoFragmentMembersInjector sets once. */
abstract class CellularInfoFragmentBase(layout: Int) : ErrorHandlingFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as CellularInfoFragmentMembersInjector).injectCellularInfoFragment(this as CellularInfoFragment)
        }
    }
}
