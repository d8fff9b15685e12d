/*
 * On each broadcast it picks the onboarding player's address source, then, whatever was chosen,
 * shows the RTSP URL and refreshes the streaming UI.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment

/**
 * The onboarding player's Wi-Fi / hotspot watcher (as app.ui.actions.WifiStateReceiver is the
 * player home's): the address shown follows the hotspot (state 13) or Wi-Fi.
 */
class WifiStateReceiver(
    private val f: PlayerFragment,
    private val wifiManager: WifiManager
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as -66, which can never select the hotspot case.
        val wifiApState = intent.getIntExtra("wifi_state", -66)
        // The hotspot case is checked first, so it wins even with Wi-Fi on; when neither holds,
        // ipSource keeps its last value.
        when {
            "android.net.wifi.WIFI_AP_STATE_CHANGED" == intent.action && wifiApState == 13 -> f.ipSource = 1
            wifiManager.isWifiEnabled -> f.ipSource = 0
        }
        f.binding.txtRecentAddr.text = f.getRtspUrl()
        f.updateStreamingUi()
    }
}
