// Stand-in for the ad SDK's FacebookInterstitialListener: plain; the ad stand-ins never call it.
package app.ads.sdk;

public class FacebookInterstitialListener {
    public FacebookInterstitialListener(AdController controller) {}
}
