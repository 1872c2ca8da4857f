// Stand-in for the ad SDK's NativeAdLoadedListener: plain; the ad stand-ins never call it.
package app.ads.sdk;

public class NativeAdLoadedListener {}
