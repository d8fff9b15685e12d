/*
 * Returns the fragment passed to the constructor, unchanged, on every call.
 */
package com.beldato.screencastforandroid.ui.fragments

import androidx.fragment.app.Fragment

class ParentFragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
