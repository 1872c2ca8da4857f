// Stand-in for the ad SDK's splash callback: the four ways its config request can end.
package app.ads.sdk;

public interface SplashCallback {
    void onRedirect(String url);
    void onConfigLoaded();
    void onInstallPrompt(String url);
    void onSkip();
}
