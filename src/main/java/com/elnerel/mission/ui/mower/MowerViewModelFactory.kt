/*
 * Picks the view model factory: the lazy owner's default factory when that owner implements
 * HasDefaultViewModelProviderFactory, otherwise the fragment's own default factory.
 */
package com.elnerel.mission.ui.mower

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class MowerViewModelFactory(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Accessing owner.value resolves the lazy owner on first use.
        val owningFactory = (owner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
        return owningFactory ?: fragment.defaultViewModelProviderFactory
    }
}
