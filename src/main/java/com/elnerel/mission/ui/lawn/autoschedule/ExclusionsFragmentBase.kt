package com.elnerel.mission.ui.lawn.autoschedule

import app.schedule.ui.ExclusionsFragmentInjector
import com.elnerel.mission.ui.BaseFragment

/**
 * Base of the Exclusions screen: a plain screen whose fields ExclusionsFragmentInjector sets once.
 */
abstract class ExclusionsFragmentBase(layout: Int) : BaseFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as ExclusionsFragmentInjector).injectInto(this as ExclusionsFragment)
        }
    }

}
