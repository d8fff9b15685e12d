/*
 * Runs as a no-argument callback once the splash interstitial finishes. It logs an event and then
 * navigates only while the splash is still the current destination: to the language screen on
 * first launch, otherwise to home.
 */
package com.beldato.screencastforandroid.ui.fragments

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R

class SplashInterstitialAction(
    val fragment: SplashFragment
) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("splash_interstitial")
        // The splash may have been left already (the language choice restarts the activity into home).
        if (NavHostFragment.findNavController(fragment).currentDestination?.id != R.id.splashFragment) return
        // The !! throws if preferencesValue is still null when this runs.
        val isFirstLang = fragment.preferencesValue!!.getIsFirst("is_first_lang")
        if (isFirstLang) {
            NavHostFragment.findNavController(fragment).navigate(R.id.languageFragment, null)
        } else {
            NavHostFragment.findNavController(fragment).navigate(R.id.homeFragmentUpdated, null)
        }
    }
}
