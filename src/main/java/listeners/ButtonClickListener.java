/*
 * Routes a tap on one of MainFragment's controls by kind. The result is written back into the
 * fragment's shared state, mode and active, which UiActionRunnable then reads to redraw the
 * screen.
 */
package listeners;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import com.beldato.screencastforandroid.fragments.MainFragment;
import com.beldato.screencastforandroid.rtsp.RtspServer;

import app.connect.NetworkUtils;

/**
 * MainFragment's buttons: 0 connect (start streaming, or stop it while the server runs), 1 copy
 * the RTSP address, 2 and 5 the Wi-Fi button and label (Wi-Fi address; opens the Wi-Fi settings
 * while Wi-Fi is off), 3 and 4 the hotspot button and label (hotspot address).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final MainFragment fragment;
    public final int kind;

    public ButtonClickListener(MainFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MainFragment f = fragment;
        switch (kind) {
            // Toggles by asking whether RtspServer runs, not by reading active; after a stop, the
            // idle button is drawn right away.
            case 0:
                if (f.isServiceRunning(RtspServer.class)) {
                    f.stopStreaming();
                    f.active = false;
                    UiActionRunnable.showConnect(f);
                } else {
                    f.startStreaming();
                }
                break;
            case 1:
                NetworkUtils.copyToClipboard(f.context, f.getRtspUrl());
                break;
            case 2:
            case 5:
                // connectWithWifi is called only while Wi-Fi is off, but mode becomes 0 in both
                // cases.
                WifiManager wifiManager = (WifiManager) f.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (!wifiManager.isWifiEnabled()) {
                    f.connectWithWifi();
                }
                f.mode = 0;
                // Run directly, not posted: click listeners already run on the UI thread, which
                // UiActionRunnable's view updates need.
                new UiActionRunnable(f, 2).run();
                break;
            // Covers kinds 3 and 4 and any other value, all of which select the hotspot address.
            default:
                f.mode = 1;
                new UiActionRunnable(f, 2).run();
                break;
        }
    }
}
