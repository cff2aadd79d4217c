package com.elnerel.mission.ui.football.docking

import app.toolbar.ErrorHandlingFragment
import features.FastDockingInjector

/** Base of the quick return's point acquiring screen, whose fields FastDockingInjector sets once. */
abstract class FastDockingAcquireFragmentBase(layout: Int) : ErrorHandlingFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as FastDockingInjector).injectFootballFastDockingAcquireFragment(this as FootballFastDockingAcquireFragment)
        }
    }
}
