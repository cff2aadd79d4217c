package com.elnerel.mission.ui.mower.accessories

import app.toolbar.BaseActionFragment
import mower.ui.injection.UltrasonicStatusFragmentMembersInjector

/** Base of the ultrasonic sensor's status screen, whose fields UltrasonicStatusFragmentMembersInjector sets once. */
abstract class UltrasonicStatusFragmentBase(layout: Int) : BaseActionFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as UltrasonicStatusFragmentMembersInjector).injectUltrasonicStatusFragment(this as UltrasonicStatusFragment)
        }
    }
}
