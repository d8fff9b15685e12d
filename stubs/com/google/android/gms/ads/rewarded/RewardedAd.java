// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded.RewardedAd). load answers "no fill",
// or under MobileAds.setTestFill(true) a blank ad whose show() grants one reward and closes at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        MobileAds.answerLoad(loadCallback, new RewardedAd(adUnitId));
    }

    public String getAdUnitId() { return adUnitId; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // This is a fixed reward of amount 1 and an empty type, where the library gives the amount
        // and type set for the ad unit.
        RewardItem reward = new RewardItem() {
            @Override public int getAmount() { return 1; }
            @Override public String getType() { return ""; }
        };
        MobileAds.showBlank(fullScreenContentCallback,
                rewardListener == null ? null : () -> rewardListener.onUserEarnedReward(reward));
    }
}
