/*
 * Returns the same fragment it was constructed with on every invocation.
 */
package com.elnerel.mission.ui.mower

import androidx.fragment.app.Fragment

internal class MowerFragmentOwner(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
