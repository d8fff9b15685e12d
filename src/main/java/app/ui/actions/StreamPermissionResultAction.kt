/*
 * Handles a permission result for the stream screen: a grant reloads the stream at once, a denial
 * shows an interstitial and passes StreamRestartAction as its callback, which reloads the stream
 * too.
 */
package app.ui.actions

import androidx.fragment.app.FragmentActivity
import app.ads.InterstitialHelper
import com.beldato.screencastforandroid.ui.fragments.StreamFragment

class StreamPermissionResultAction(
    private val streamFragment: StreamFragment,
    private val activity: FragmentActivity
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            streamFragment.reloadStream()
        } else {
            InterstitialHelper.showAndLoadInterstitial(
                activity,
                StreamRestartAction(
                    streamFragment
                )
            )
        }
    }
}
