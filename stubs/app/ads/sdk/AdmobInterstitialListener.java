// Stand-in for the ad SDK's AdmobInterstitialListener: plain; the ad stand-ins never call it.
package app.ads.sdk;

public class AdmobInterstitialListener {
    public AdmobInterstitialListener(AdController controller) {}
}
