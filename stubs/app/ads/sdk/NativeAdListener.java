// Stand-in for the ad SDK's NativeAdListener: plain; the ad stand-ins never call it.
package app.ads.sdk;

public class NativeAdListener {}
