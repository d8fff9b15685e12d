// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds, play-services-ads): no network, no SDK.
// Every ad load in this stand-in answers "no fill" (code 3) on the main thread, unless a test switches on
// blank ads with setTestFill(true). The package-wide helpers of the stand-in sit at the end of this class.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static volatile boolean testFill;

    private MobileAds() {}

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
        }
    }

    /** Test hook: true makes every later load answer with a blank ad instead of "no fill". */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static boolean isTestFill() {
        return testFill;
    }

    // ---- stand-in helpers ----

    /** Ad callbacks come on the main thread, after the caller's own code has run. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill", ERROR_DOMAIN);
    }

    /** Answers a full-screen ad load: the blank ad under test fill, else "no fill". */
    public static <AdT> void answerLoad(AdLoadCallback<AdT> callback, AdT blankAd) {
        boolean fill = testFill;
        post(() -> {
            if (fill) {
                callback.onAdLoaded(blankAd);
            } else {
                callback.onAdFailedToLoad(noFill());
            }
        });
    }

    /**
     * A blank full-screen ad once shown: it shows, makes its impression, runs beforeDismiss (the
     * reward) and is closed at once. A null callback is skipped.
     */
    public static void showBlank(FullScreenContentCallback callback, Runnable beforeDismiss) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (beforeDismiss != null) beforeDismiss.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
