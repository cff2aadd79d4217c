/*
 * Always yields the single fragment passed to its constructor when invoked.
 */
package com.elnerel.mission.ui.mower

import androidx.fragment.app.Fragment

internal class MowerFragmentOwnerFallback(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
