/*
 * Supplies CreationExtras for view model creation: the explicit provider wins when it returns
 * non-null, otherwise the owner's default extras if it has them, else CreationExtras.Empty.
 */
package com.elnerel.mission.ui.mower

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class MowerCreationExtras(
    private val provider: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        provider?.invoke()?.let { return it }
        // Reading owner.value initializes the lazy owner.
        val storeOwner = owner.value as? HasDefaultViewModelProviderFactory
        return storeOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
