/*
 * Calls ownerProducer anew on every invoke rather than caching, so its result is never memoized
 * here.
 */
package com.beldato.screencastforandroid.ui.fragments

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
