package com.elnerel.mission.ui.mower.accessories

import app.toolbar.ErrorHandlingFragment
import mower.ui.injection.DigitalFenceInfoFragmentMembersInjector

/** Base of the digital fence's info screen, whose fields DigitalFenceInfoFragmentMembersInjector sets once. */
abstract class DigitalFenceInfoFragmentBase(layout: Int) : ErrorHandlingFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as DigitalFenceInfoFragmentMembersInjector).injectDigitalFenceInfoFragment(this as DigitalFenceInfoFragment)
        }
    }
}
