// Stand-in for the AdMob mediation adapter class (com.google.ads.mediation.admob.AdMobAdapter): only the key
// under which AdRequest.Builder.addNetworkExtrasBundle files the AdMob extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {}
}
