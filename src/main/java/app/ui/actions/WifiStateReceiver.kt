/*
 * Listens for Wi-Fi broadcasts for the player home screen and chooses the address source. It sets
 * 1 when the hotspot has just been enabled and 0 when ordinary Wi-Fi is on. Either way, it then
 * rebuilds the displayed stream URL and refreshes the streaming UI.
 */
package app.ui.actions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment

class WifiStateReceiver(
    private val f: PlayerHomeFragment,
    private val wifiManager: WifiManager
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra yields -66, which never equals 13, so the hotspot branch cannot match.
        val wifiApState = intent.getIntExtra("wifi_state", -66)
        // 13 is the hotspot-enabled state
        when {
            "android.net.wifi.WIFI_AP_STATE_CHANGED" == intent.action && wifiApState == 13 -> {
                f.ipSource = 1
            }
            // When neither case holds, ipSource keeps its previous value, but the text and UI
            // below are still refreshed.
            wifiManager.isWifiEnabled -> {
                f.ipSource = 0
            }
        }
        f.apply {
            // The non-null assertion throws if the fragment's binding has already been cleared.
            binding!!.fragPlayerIpText.text = buildRtspUrl()
            refreshStreamingUi()
        }
    }
}
