package com.elnerel.mission.ui

import app.nav.MissionNavigator
import app.toolbar.ErrorHandlingFragment
import com.elnerel.mission.App
import dagger.hilt.internal.UnsafeCasts

/**
 * Base of the plain screens: ErrorHandlingFragment with its fields injected for whichever screen
 * extends it, and the navigator and application as calls.
 */
abstract class BaseFragment(layout: Int = 0) : ErrorHandlingFragment(layout) {
    private var injected = false

    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as BaseFragmentInjector).inject(UnsafeCasts.unsafeCast(this))
        }
    }

    fun navigator(): MissionNavigator = navigator

    fun app(): App = app
}
