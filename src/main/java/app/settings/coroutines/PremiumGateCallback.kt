/*
 * Receives a boolean result for the interface settings fragment. True unlocks the slow-connection
 * checkbox at once and replays a click on it, while false passes the same unlocking step, wrapped
 * in HidePremiumCheckAction, to InterstitialHelper.showOrLoadInterstitial with the activity.
 */
package app.settings.coroutines

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.InterstitialHelper

class PremiumGateCallback(private val fragment: InterfaceSettingsFragment,private val activity: FragmentActivity) : (Boolean) -> Unit {

    override fun invoke(hasPremium: Boolean) {
        // This branch repeats HidePremiumCheckAction's steps inline.
        if (hasPremium) { fragment.binding.notifyPremiumCheck.visibility = View.GONE
                fragment.binding.cbFragmentSettingsNotifySlowConnections.isClickable = true
                fragment.isPremiumLocked = false
                fragment.binding.cbFragmentSettingsNotifySlowConnections.isFocusable = true
                fragment.binding.cbFragmentSettingsNotifySlowConnections.performClick()
            }
            else { InterstitialHelper.showOrLoadInterstitial(activity, HidePremiumCheckAction(fragment) )
            } }
}
