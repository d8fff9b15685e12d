package app.core2;

import android.os.Bundle;

/**
 * Puts the RTB signal under "rtb". It adds the adapter status bundle only when that bundle is
 * non-empty.
 */
public final class RtbSignalWriter implements ParamsWriter {
    public final String rtbSignal;
    public final Bundle adapterStatus;

    public RtbSignalWriter(String str, Bundle bundle) {
        this.rtbSignal = str;
        this.adapterStatus = bundle;
    }

    @Override
    public final void apply(Object target) {
        Bundle bundle = (Bundle) target;
        bundle.putString("rtb", this.rtbSignal);
        Bundle bundle2 = this.adapterStatus;
        // An empty status bundle leaves "adapter_initialization_status" absent. A null one throws
        // NullPointerException here.
        if (bundle2.isEmpty()) {
            return;
        }
        bundle.putBundle("adapter_initialization_status", bundle2);
    }
}
