/*
 * On API 30 and later, registers an ActiveOpCallback with AppOpsManager for active-state changes
 * of the given app ops, delivered on the given executor. The fields start with no VPN active and
 * lastPollMs at -1.
 */
package app.core2;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.Executor;

public final class VpnAppOpsWatcher {
    public static final String[] VPN_OPS = {"android:establish_vpn_service", "android:establish_vpn_manager"};
    public long activeSince = 0;
    public long lastChangeMs = 0;
    public long lastPollMs = -1;
    public boolean vpnActive = false;

    public VpnAppOpsWatcher(Context context, Executor executor, String[] strArr) {
        // The startWatchingActive overload that takes an executor exists only from API 30, so
        // older devices return without registering.
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        ActiveOpCallback callback = new ActiveOpCallback(this);
        // NoSuchMethodError and IllegalArgumentException are swallowed, which leaves the watcher
        // unregistered.
        try {
            ((AppOpsManager) context.getSystemService("appops")).startWatchingActive(strArr, executor, callback);
        } catch (NoSuchMethodError | IllegalArgumentException unused) {
        }
    }
}
