package com.elnerel.mission.ui.football.docking

import app.toolbar.BaseActionFragment
import features.FastDockingInjector

/** Base of the quick return overview, whose fields FastDockingInjector sets once. */
abstract class FastDockingOverviewFragmentBase(layout: Int) : BaseActionFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as FastDockingInjector).injectFootballFastDockingOverviewFragment(this as FootballFastDockingOverviewFragment)
        }
    }
}
