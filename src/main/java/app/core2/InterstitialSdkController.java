/*
 * Starts a measurement session for an ad web view the first time an impression or visibility event
 * arrives, then reports impressions to the view. loadSdk succeeds only when measurement is enabled
 * in config, a view exists and the runtime reports measurement as available. Until then loaded
 * stays false, and each event retries. All three methods synchronize on the instance, so loading
 * and impression dispatch never interleave.
 */
package app.core2;

import android.content.Context;
import android.view.View;

import app.util2.ParamMap;
import measurement.SessionHandle;
import measurement.SessionWrapper;
import runtime.AdsRuntime;

/**
 * Loads and starts client-side measurement for an ad view.
 */
public final class InterstitialSdkController implements AdEventHandler, AdStateHandler {
    public final Context context;
    public final AdWebView view;
    public final AdConfig config;
    public final VersionInfo adSlot;
    /**
     * The measurement session created for this ad.
     */
    public SessionWrapper sdkAd;
    /**
     * Whether or not the measurement has been loaded.
     */
    public boolean loaded;

    public InterstitialSdkController(final Context context, final AdWebView view, final AdConfig config, final VersionInfo adSlot) {
        this.context = context;
        this.view = view;
        this.config = config;
        this.adSlot = adSlot;
    }

    /**
     * Creates and starts the measurement session when measurement is enabled and available.
     */
    public final synchronized void loadSdk() {
        if (this.config.measurementEnabled) {
            if (this.view != null) {
                AdsRuntime runtime = AdsRuntime.INSTANCE;
                if (runtime.measurement.isAvailable(this.context)) {

                    // Builds the version from the slot, for example major 3 and minor 12 give
                    // "3.12".
                    String string = adSlot.majorVersion + "." + adSlot.minorVersion;
                    String string2;
                    // Only a format value of 2 gets null here; every other format gets
                    // "javascript".
                    if (config.format.value() - 1 != 1) {
                        string2 = "javascript";
                    } else {
                        string2 = null;
                    }
                    final int n = 1;
                    int n2;
                    int n3;
                    // Format 1 gives the pair (2, 3). Otherwise creative type 1 gives (3, 1), and
                    // anything else gives (1, 1).
                    if (config.format.value() == 1) {
                        n2 = 2;
                        n3 = 3;
                    } else if (config.creativeType == 1) {
                        n2 = 3;
                        n3 = n;
                    } else {
                        n2 = 1;
                        n3 = 1;
                    }

                    SessionHandle handle = runtime.measurement.createSession(string, this.view.getMeasurementView(), string2, n2, n3, config.measurementData);
                    // sdkAd is overwritten even when creation returns null.
                    this.sdkAd = (SessionWrapper) handle;
                    // With a null handle, loaded stays false, so the next impression or visibility
                    // event tries again.
                    if (handle != null) {

                        runtime.measurement.registerView(handle, (View) this.view);
                        this.view.setMeasurementSession(this.sdkAd);

                        runtime.measurement.start(this.sdkAd);

                        // n is always 1, so loaded becomes true here.
                        this.loaded = n != 0;
                        this.view.dispatchEvent("onSdkLoaded", new ParamMap<>());
                    }
                }
            }
        }
    }

    @Override
    public final synchronized void onImpression() {
        if (!this.loaded) {
            this.loadSdk();
        }
        // An impression is forwarded only when a session exists and a view is present.
        if (this.config.measurementEnabled) {
            if (this.sdkAd != null) {
                if (this.view != null) {
                    this.view.dispatchEvent("onSdkImpression", new ParamMap<>());
                }
            }
        }
    }

    @Override
    public final synchronized void onVisible() {
        if (!this.loaded) {
            this.loadSdk();
        }
    }
}
