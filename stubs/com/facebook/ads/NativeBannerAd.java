// Stand-in for Meta Audience Network's NativeBannerAd: loads nothing.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd {
    public NativeBannerAd(Context context, String placementId) {}
    public LoadAdConfig buildLoadAdConfig() { return new LoadAdConfig(); }
    /**
     * No listener is ever called back here, unlike after a real load.
     */
    public void loadAd(LoadAdConfig config) {}
}
