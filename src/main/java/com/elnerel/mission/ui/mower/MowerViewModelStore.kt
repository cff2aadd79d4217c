/*
 * Hands out the view model store of the lazily resolved owner, which is created on the first call.
 */
package com.elnerel.mission.ui.mower

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class MowerViewModelStore(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
