/*
 * Both branches end in ConnectPromptCallback with the same activity. False hands it to
 * InterstitialHelper to run instead of calling it directly.
 */
package callbacks

import androidx.fragment.app.FragmentActivity
import app.ads.InterstitialHelper

/**
 * Result of loading the browser prompt's rewarded ad: earned starts the server at once; otherwise
 * an interstitial is shown first and the server starts anyway.
 */
class PermissionPromptCallback(
    private val activity: FragmentActivity
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            ConnectPromptCallback(activity).invoke()
        } else {
            InterstitialHelper.showAndLoadInterstitial(activity, ConnectPromptCallback(activity))
        }
    }
}
