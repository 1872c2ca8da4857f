// Stand-in for Meta Audience Network's InterstitialAd: loads nothing, never loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {}
    public boolean isAdLoaded() { return false; }
    public LoadAdConfig buildLoadAdConfig() { return new LoadAdConfig(); }
    /**
     * No listener is ever called back here, unlike after a real load.
     */
    public void loadAd(LoadAdConfig config) {}
}
