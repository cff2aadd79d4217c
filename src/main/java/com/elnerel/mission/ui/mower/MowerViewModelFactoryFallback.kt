/*
 * Chooses a ViewModelProvider.Factory, preferring the default factory of the owner when it
 * implements HasDefaultViewModelProviderFactory and falling back to the fragment's default
 * factory.
 */
package com.elnerel.mission.ui.mower

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class MowerViewModelFactoryFallback(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The lazy owner is resolved here on the first call.
        val result = (owner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
        return result ?: fragment.defaultViewModelProviderFactory
    }
}
