/*
 * Invokes the provider per call and casts its result to ViewModelStoreOwner, so any other type
 * throws ClassCastException.
 */
package com.elnerel.mission.ui.mower

import androidx.lifecycle.ViewModelStoreOwner

internal class MowerStoreOwnerFallback(
    private val provider: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        val result = provider.invoke() as ViewModelStoreOwner
        return result
    }
}
