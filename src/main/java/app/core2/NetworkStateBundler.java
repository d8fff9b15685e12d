/*
 * Holds a snapshot of carrier and network values and writes it into the Bundle given to
 * contribute. Carrier, count, generation and phone type go at the top level, and the active
 * network state and metered flag go under the device bundle, then the network bundle.
 */
package app.core2;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Writes carrier and active network values into a signal bundle.
 */
public final class NetworkStateBundler implements BundleContributor {
    public final String carrier;
    public final boolean activeNetworkMetered;
    public final int activeNetworkState;
    public final int count;
    public final int networkGeneration;
    public final int phoneType;

    @Override
    public void contribute(Object obj) {
        // The argument must be a Bundle or the cast throws.
        Bundle bundle = (Bundle) obj;
        String str = this.carrier;
        // Carrier is written only when it is non-empty.
        BundleUtil.putStringIf(bundle, "carrier", str, !TextUtils.isEmpty(str));
        int i = this.count;
        // Count is left out when it equals -2.
        BundleUtil.putIntIf(bundle, "cnt", i, i != -2);
        bundle.putInt("gnt", this.networkGeneration);
        bundle.putInt("pt", this.phoneType);
        Bundle deviceBundle = BundleUtil.getOrCreateBundle(bundle, "device");
        // Storing the bundle back under its key keeps a newly created device bundle attached to
        // its parent; the network bundle is stored back the same way.
        bundle.putBundle("device", deviceBundle);
        Bundle networkBundle = BundleUtil.getOrCreateBundle(deviceBundle, "network");
        deviceBundle.putBundle("network", networkBundle);
        networkBundle.putInt("active_network_state", this.activeNetworkState);
        networkBundle.putBoolean("active_network_metered", this.activeNetworkMetered);
    }

    public NetworkStateBundler(String carrier, int count, int networkGeneration, int phoneType,
            boolean activeNetworkMetered, int activeNetworkState) {
        this.carrier = carrier;
        this.count = count;
        this.networkGeneration = networkGeneration;
        this.phoneType = phoneType;
        this.activeNetworkMetered = activeNetworkMetered;
        this.activeNetworkState = activeNetworkState;
    }
}
