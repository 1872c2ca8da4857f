// Stand-in for Meta Audience Network's NativeAdsManager: loads nothing.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public NativeAdsManager(Context context, String placementId, int count) {}
    public void setListener(Object listener) {}
    /**
     * No listener method ever runs here, unlike after a real load.
     */
    public void loadAds() {}
}
