/*
 * Supplies a ViewModelProvider.Factory: the owner's default factory when the resolved owner
 * implements HasDefaultViewModelProviderFactory, otherwise the given fragment's default factory.
 * The owner Lazy is first resolved when invoke runs.
 */
package com.beldato.screencastforandroid.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerDefaultFactorySupplier(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
}
