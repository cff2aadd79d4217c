package com.elnerel.mission.ui.lawn.autoschedule

import app.schedule.ui.GrassFragmentInjector
import com.elnerel.mission.ui.BaseFragment

/**
 * Base of the Grass screen: a plain screen whose fields GrassFragmentInjector sets once.
 */
abstract class GrassFragmentBase(layout: Int) : BaseFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as GrassFragmentInjector).injectInto(this as GrassFragment)
        }
    }

    fun mainActivity() = mainActivity
}
