package com.elnerel.mission.ui.lawn.autoschedule

import app.schedule.ui.ExclusionsDayFragmentInjector
import com.elnerel.mission.ui.BaseFragment

/**
 * Base of the no-work times of a day: a plain screen whose fields ExclusionsDayFragmentInjector
 * sets once.
 */
abstract class BaseAutoScheduleFragment(layout: Int) : BaseFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as ExclusionsDayFragmentInjector).injectInto(this as ExclusionsDayFragment)
        }
    }
}
