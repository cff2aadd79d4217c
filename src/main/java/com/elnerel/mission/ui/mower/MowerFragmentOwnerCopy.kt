/*
 * Each invocation hands back the fragment captured at construction time.
 */
package com.elnerel.mission.ui.mower

import androidx.fragment.app.Fragment

internal class MowerFragmentOwnerCopy(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
