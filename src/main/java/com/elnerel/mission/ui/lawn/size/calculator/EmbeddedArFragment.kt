package com.elnerel.mission.ui.lawn.size.calculator

import com.google.ar.sceneform.ux.ArFragment

/**
 * Differs from ArFragment only in ignoring window focus changes.
 */
class EmbeddedArFragment : ArFragment() {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Intentionally empty: the base class handling of window focus changes is skipped.
    }
}
