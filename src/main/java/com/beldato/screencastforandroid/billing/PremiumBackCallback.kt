package com.beldato.screencastforandroid.billing

import androidx.activity.OnBackPressedCallback

/**
 * Enabled from creation, so it intercepts back as soon as it is added.
 */
class PremiumBackCallback : OnBackPressedCallback(enabled =  true) {
    // Consumes back presses while the premium screen is shown.
    override fun handleOnBackPressed() {

    }

}
