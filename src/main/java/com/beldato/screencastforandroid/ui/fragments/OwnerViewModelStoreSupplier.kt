/*
 * Returns the viewModelStore of the lazily resolved owner; reading owner.value triggers that
 * resolution on first use.
 */
package com.beldato.screencastforandroid.ui.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreSupplier(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
