package com.elnerel.mission.ui.lawn

import app.lawn.list.RainDelayFragmentInjector
import app.toolbar.BaseActionFragment

/**
 * Base of the rain delay screen: a command screen (its command can be sent again) whose fields
 * RainDelayFragmentInjector sets once.
 */
abstract class RainDelayFragmentBase(layout: Int) : BaseActionFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as RainDelayFragmentInjector).inject(this as RainDelayFragment)
        }
    }
}
