/*
 * Listens for Wi-Fi and hotspot broadcasts, sets MainFragment's mode from them, and redraws
 * through UiActionRunnable kind 2.
 */
package listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.beldato.screencastforandroid.fragments.MainFragment;

/**
 * MainFragment's Wi-Fi / hotspot watcher: an enabled hotspot (state 13) makes the hotspot address
 * the one shown, enabled Wi-Fi the Wi-Fi address; the address and buttons are refreshed on every
 * broadcast.
 */
public final class WifiStateReceiver extends BroadcastReceiver {
    public final MainFragment fragment;
    public final WifiManager wifiManager;

    public WifiStateReceiver(MainFragment fragment, WifiManager wifiManager) {
        this.fragment = fragment;
        this.wifiManager = wifiManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -66 is only the fallback for a missing extra; it is not 13, so such a broadcast skips
        // the hotspot branch.
        int apState = intent.getIntExtra("wifi_state", -66);
        if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction()) && apState == 13) {
            fragment.mode = 1;
        } else if (wifiManager.isWifiEnabled()) {
            fragment.mode = 0;
        }
        new UiActionRunnable(fragment, 2).run();
    }
}
