/*
 * Casts the provider's result to ViewModelStoreOwner on each call, so a non-owner result throws
 * ClassCastException.
 */
package com.elnerel.mission.ui.mower

import androidx.lifecycle.ViewModelStoreOwner

internal class MowerStoreOwner(
    private val provider: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke() as ViewModelStoreOwner
    }
}
