// Stand-in for the ad SDK's NativeBannerListener: plain; the ad stand-ins never call it.
package app.ads.sdk;

public class NativeBannerListener {
    public NativeBannerListener(AdController controller) {}
}
