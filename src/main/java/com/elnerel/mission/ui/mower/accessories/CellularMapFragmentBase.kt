package com.elnerel.mission.ui.mower.accessories

import app.toolbar.ErrorHandlingFragment
import mower.ui.injection.CellularMapFragmentMembersInjector

/** Base of the cellular map screen, whose fields CellularMapFragmentMembersInjector sets once. */
abstract class CellularMapFragmentBase(layout: Int) : ErrorHandlingFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as CellularMapFragmentMembersInjector).injectCellularMapFragment(this as CellularMapFragment)
        }
    }
}
