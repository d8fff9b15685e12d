/*
 * Applies one screen update to MainFragment by kind, reading and writing the fragment's active
 * flag and mode and drawing through its binding. ButtonClickListener and WifiStateReceiver call
 * run directly. run does nothing once the binding is null.
 */
package listeners;


import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.fragments.MainFragment;
import com.beldato.screencastforandroid.rtsp.RtspServer;

import androidx.core.content.ContextCompat;

/**
 * MainFragment's screen updates, run on the UI thread: 0 a player started watching the stream,
 * 1 the stream stopped, 2 the address source (0 Wi-Fi, 1 hotspot) or network changed.
 */
public final class UiActionRunnable implements Runnable {
    public final MainFragment fragment;
    public final int kind;

    public UiActionRunnable(MainFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainFragment f = fragment;
        // A null binding means the fragment's views are gone, so the update is dropped instead of
        // touching them.
        if (f.binding == null) {
            return;
        }
        switch (kind) {
            case 0:
                f.active = true;
                f.binding.connectButton.setImageResource(R.drawable.ready_to_disconnect);
                f.binding.connectText.setText(R.string.disconnect);
                break;
            case 1:
                f.active = false;
                showConnect(f);
                break;
            default:
                f.binding.ipAddressText.setText(f.getRtspUrl());
                // The Wi-Fi and hotspot controls take opposite colors from mode; a mode other than
                // 0 or 1 greys both.
                int selected = ContextCompat.getColor(f.context, R.color.main_color);
                int unselected = ContextCompat.getColor(f.context, R.color.un_selected);
                f.binding.wifiButton.setColorFilter(f.mode == 0 ? selected : unselected);
                f.binding.wifiText.setTextColor(f.mode == 0 ? selected : unselected);
                f.binding.hotspotButton.setColorFilter(f.mode == 1 ? selected : unselected);
                f.binding.hotspotText.setTextColor(f.mode == 1 ? selected : unselected);
                // The idle look is restored only while no RtspServer runs, so a refresh during
                // streaming keeps the disconnect state drawn by kind 0.
                if (!f.isServiceRunning(RtspServer.class)) {
                    showConnect(f);
                }
                break;
        }
    }

    /** The idle button: its art follows the address source. */
    static void showConnect(MainFragment f) {
        // No binding check happens here, so callers must use it only while the binding is
        // non-null; mode 1 gives the hotspot art, and any other value gives the default art.
        f.binding.connectButton.setImageResource(f.mode == 1 ? R.drawable.ready_to_connect_h : R.drawable.ready_to_connect);
        f.binding.connectText.setText(R.string.connect);
    }
}
