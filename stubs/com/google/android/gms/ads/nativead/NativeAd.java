// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAd). The only native ad this
// stand-in makes is the blank one of test fill: empty headline, body, call to action and advertiser, no icon.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;

public final class NativeAd {
    private final AdListener adListener;
    private boolean impressionRecorded;

    /** The ad reports its impression to the listener of the AdLoader that loaded it. */
    private NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public static NativeAd blank(AdListener adListener) {
        return new NativeAd(adListener);
    }

    public String getHeadline() { return ""; }

    public String getBody() { return ""; }

    public String getCallToAction() { return ""; }

    public String getAdvertiser() { return ""; }

    public Image getIcon() { return null; }

    /** Called when a NativeAdView takes the ad: its first showing is its impression. */
    void recordImpression() {
        if (impressionRecorded) return;
        impressionRecorded = true;
        if (adListener != null) MobileAds.post(adListener::onAdImpression);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
