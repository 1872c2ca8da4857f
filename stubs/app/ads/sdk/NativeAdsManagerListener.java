// Stand-in for the ad SDK's NativeAdsManagerListener: plain; the ad stand-ins never call it.
package app.ads.sdk;

import com.facebook.ads.NativeAdsManager;

public class NativeAdsManagerListener {
    public NativeAdsManagerListener(AdController controller, NativeAdsManager manager) {}
}
