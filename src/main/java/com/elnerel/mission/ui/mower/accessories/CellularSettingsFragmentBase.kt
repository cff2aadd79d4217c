package com.elnerel.mission.ui.mower.accessories

import app.toolbar.BaseActionFragment
import mower.ui.injection.CellularSettingsFragmentMembersInjector

/** Base of the theft protection's settings screen, whose fields CellularSettingsFragmentMembersInjector sets once. */
abstract class CellularSettingsFragmentBase(layout: Int) : BaseActionFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as CellularSettingsFragmentMembersInjector).injectCellularSettingsFragment(this as CellularSettingsFragment)
        }
    }
}
