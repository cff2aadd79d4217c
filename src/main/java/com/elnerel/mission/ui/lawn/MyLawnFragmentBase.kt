package com.elnerel.mission.ui.lawn

import app.lawn.list.LawnFragmentInjector
import com.elnerel.mission.ui.BaseFragment

/**
 * Base of the "My lawn" screen: a plain screen whose fields LawnFragmentInjector sets once.
 */
abstract class MyLawnFragmentBase(layout: Int) : BaseFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as LawnFragmentInjector).inject(this as MyLawnFragment)
        }
    }
}
