package com.elnerel.mission.ui.mower.accessories

import app.toolbar.BaseActionFragment
import mower.ui.injection.DigitalFenceStatusFragmentMembersInjector

/** Base of the digital fence's status screen, whose fields DigitalFenceStatusFragmentMembersInjector sets once. */
abstract class DigitalFenceStatusFragmentBase(layout: Int) : BaseActionFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as DigitalFenceStatusFragmentMembersInjector).injectDigitalFenceStatusFragment(this as DigitalFenceStatusFragment)
        }
    }
}
