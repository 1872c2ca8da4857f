/*
 * Decides, for each native, interstitial or banner ad request, whether to ask for an ad and in
 * which platform order, then hands the first platform to AdController to load. Each show method
 * first reads the is_premium flag through ThemePrefs, then reads the display mode and the
 * comma-separated platform sequences from the controller's shared preferences. Per-type counters
 * on AdController go up on each request and pick the preferred platform in alternate mode, so the
 * order depends on how many calls came before. Interstitial callers pass a listener that is
 * wrapped and stored as the controller's close callback, and that is run directly whenever no ad
 * is requested, so the caller's action continues either way.
 */
package app.ads;

import app.core.prefs.ThemePrefs;
import app.ads.sdk.AdController;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Central manager for ad display and lifecycle.
 * Wraps AdController for native, interstitial and banner ads.
 */
public final class AdManager {

    public AdManager() {
    }

    /**
     * Replaced with a new ThemePrefs on every show call, so it holds the one built from the last
     * activity passed in.
     */
    public static ThemePrefs prefs;
    /**
     * Static copy of the is_premium preference, refreshed at the start of each show call before
     * any ad work.
     */
    public static boolean isPremium = false;
    /**
     * Shared instance; the state these methods use is in static fields here and on AdController.
     */
    public static final AdManager INSTANCE = new AdManager();

    /**
     * Premium users get the container and loading text hidden and no request. With adsStatus 0 or
     * an empty platform list nothing loads and both views are left as they are.
     */
    public void showNativeAd(Activity activity, LinearLayout adContainer, TextView loadingText) {
        prefs  = new ThemePrefs(activity);
        isPremium = prefs.preferences.getBoolean("is_premium", false);
        if (isPremium) {
            adContainer.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            return;
        }

        // The controller takes its small and large native unit ids from its own static defaults
        // before any load.
        AdController adController = AdController.getInstance(activity);
        adController.nativeIdSmall = AdController.nativeAdUnitIdSmall;
        adController.nativeIdLarge = AdController.nativeAdUnitIdLarge;

        // adsStatus 0 turns native ads off: the counter does not move and no platform list is
        // built.
        if (AdController.adsStatus != 0) {
            AdController.nativeCounter++; // Increment the ad request counter
            // Mode 0 uses the full platform sequence in order; mode 1 puts one platform from the
            // alternate list first; any other mode leaves the list empty, so nothing loads.
            int showMode = AdController.sharedPreferences.getInt("app_howShowAd", 0);
            String adSequence = AdController.sharedPreferences.getString("app_adPlatformSequence", "");
            String alternateSequence = AdController.sharedPreferences.getString("app_alernateAdShow", "");

            adController.nativePlatforms = new ArrayList<>();

            // Determine the ad platform sequence
            if (showMode == 0) {
                if (!adSequence.isEmpty()) {
                    String[] platforms = adSequence.split(",");
                    for (int i = 0; i < platforms.length; i++) adController.nativePlatforms.add(platforms[i]);
                }
            } else if (showMode == 1) {
                if (!alternateSequence.isEmpty()) {
                    String[] preferredPlatform = alternateSequence.split(",");
                    // Picks the entry at index nativeCounter modulo the alternate list length, so
                    // successive requests rotate through that list; for example, alternate "A,B"
                    // with counter 3 gives 3 % 2 = 1, so B goes first.
                    for (int i = 0; i <= 10; i++) {
                        if (AdController.nativeCounter % preferredPlatform.length == i) {
                            adController.nativePlatforms.add(preferredPlatform[i]);
                        }
                    }
                    // Appends every sequence entry that differs from the chosen first one, so with
                    // sequence "A,B,C" and B chosen the list becomes B, A, C.
                    String[] allPlatforms = adSequence.split(",");
                    for (int i = 0; i < allPlatforms.length; i++) {
                        if (!adController.nativePlatforms.isEmpty() && !adController.nativePlatforms.get(0).equals(allPlatforms[i])) {
                            adController.nativePlatforms.add(allPlatforms[i]);
                        }
                    }
                }
            }

            // Remove Unity from the platform list for native ads
            for (int i = 0; i < adController.nativePlatforms.size(); i++) {
                if (adController.nativePlatforms.get(i).equalsIgnoreCase("Unity")) {
                    adController.nativePlatforms.remove(i--);
                }
            }

            // The list is empty when the mode is not 0 or 1, when the sequence it needs is empty,
            // or when it held only Unity entries; the views are then left unchanged.
            if (!adController.nativePlatforms.isEmpty()) {
                // This line triggers the actual ad loading from the top of the sequence
                adController.loadNative(adController.nativePlatforms.get(0), adContainer, loadingText);
            }
        }
    }

    /**
     * Premium users get the listener run at once and no request. Otherwise the listener is wrapped
     * and put in the controller's static adCloseCallback, replacing any earlier one, before the
     * show check.
     */
    public void showInterstitial(Activity activity, AdFinishedListener onReadyCallback) {
        prefs  = new ThemePrefs(activity);
        isPremium = prefs.preferences.getBoolean("is_premium", false);
        if (isPremium) {
            if (onReadyCallback != null) onReadyCallback.onFinished();
            return;
        }

        AdController adController = AdController.getInstance(activity);
        AdController.AdCloseCallback closeCallback = new InterstitialCallback(onReadyCallback);
        // interstitialClickCounter counts every non-premium call; interstitialCounter counts only
        // calls that pass the interval check, and it drives the alternate rotation.
        int interval = AdController.interstitialInterval;

        AdController.adCloseCallback =  closeCallback;
        AdController.interstitialClickCounter++; // Increment the ad request counter

        // Interval 0 shows on every call; interval 3 shows on calls 3, 6 and 9. adsStatus 0 always
        // takes the skip branch.
        if (AdController.adsStatus != 0 && (interval == 0 || (AdController.interstitialClickCounter % interval == 0))) {
            // At this point, we know we WANT to show an ad.
                AdController.interstitialCounter++;
                // Mode and sequences are read the same way as for native ads, but Unity entries
                // are kept here.
                int showMode = AdController.sharedPreferences.getInt("app_howShowAd", 0);
                String adSequence = AdController.sharedPreferences.getString("app_adPlatformSequence", "");
                String alternateSequence = AdController.sharedPreferences.getString("app_alernateAdShow", "");

                adController.interstitialPlatforms = new ArrayList<>();

                if (showMode == 0 && !adSequence.isEmpty()) { // Single mode
                    String[] platforms = adSequence.split(",");
                    for (int i = 0; i < platforms.length; i++) adController.interstitialPlatforms.add(platforms[i]);
                } else if (showMode == 1 && !alternateSequence.isEmpty()) { // Alternate mode
                    String[] preferredPlatform = alternateSequence.split(",");
                    for (int i = 0; i <= 10; i++) {
                        if (AdController.interstitialCounter % preferredPlatform.length == i) {
                            adController.interstitialPlatforms.add(preferredPlatform[i]);
                        }
                    }
                    String[] allPlatforms = adSequence.split(",");
                    for (int i = 0; i < allPlatforms.length; i++) {
                        if (!adController.interstitialPlatforms.isEmpty() && !adController.interstitialPlatforms.get(0).equals(allPlatforms[i])) {
                            adController.interstitialPlatforms.add(allPlatforms[i]);
                        }
                    }
                } else { // If no sequence found, run the callback and clear it
                    // When the mode is not 0 or 1, or the sequence it needs is empty, no ad is
                    // requested, so the stored callback is run and cleared to let the caller go
                    // on.
                    if (AdController.adCloseCallback != null) {
                        AdController.adCloseCallback.onAdClosed();
                        AdController.adCloseCallback = null;
                    }
                }

                if (!adController.interstitialPlatforms.isEmpty()) {
                    // This line triggers the actual ad loading from the top of the sequence
                    adController.loadInterstitial(adController.interstitialPlatforms.get(0));
                }

        } else {
            // Ad skipped, run the callback to continue the user's action.
            closeCallback.onAdClosed();
            // Clearing the static field after the run means the controller no longer holds this
            // listener.
            AdController.adCloseCallback = null;
        }
    }

    /**
     * Same flow as showNativeAd with the banner ids, list and counter, plus a network check; Unity
     * entries are kept.
     */
    public void showBanner(Activity activity, LinearLayout adContainer, TextView loadingText) {
        prefs  = new ThemePrefs(activity);
        isPremium = prefs.preferences.getBoolean("is_premium", false);
        if (isPremium) {
            adContainer.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            return;
        }

        AdController adController = AdController.getInstance(activity);
        adController.bannerIdSmall = AdController.bannerAdUnitIdSmall;
        adController.bannerIdLarge = AdController.bannerAdUnitIdLarge;

        boolean isConnected = false;
        // Connectivity is checked through the controller's stored context, not the passed
        // activity; with no active network, or one that is not connected, the request is skipped
        // and the views are left unchanged.
        ConnectivityManager connectivityManager = (ConnectivityManager) AdController.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isConnected = true;
        }

        if (isConnected && AdController.adsStatus != 0) {
            // Counted only when online with ads enabled, so offline calls do not move the banner
            // rotation on.
            AdController.bannerCounter++; // Increment the ad request counter
            int showMode = AdController.sharedPreferences.getInt("app_howShowAd", 0);
            String adSequence = AdController.sharedPreferences.getString("app_adPlatformSequence", "");
            String alternateSequence = AdController.sharedPreferences.getString("app_alernateAdShow", "");

            adController.bannerPlatforms = new ArrayList<>();

            // Determine the ad platform sequence
            if (showMode == 0) { // Single mode
                if (!adSequence.isEmpty()) {
                    String[] platforms = adSequence.split(",");
                    for (int i = 0; i < platforms.length; i++) adController.bannerPlatforms.add(platforms[i]);
                }
            } else if (showMode == 1) { // Alternate mode
                if (!alternateSequence.isEmpty()) {
                    String[] preferredPlatform = alternateSequence.split(",");
                    for (int i = 0; i <= 10; i++) {
                        if (AdController.bannerCounter % preferredPlatform.length == i) {
                            adController.bannerPlatforms.add(preferredPlatform[i]);
                        }
                    }
                    String[] allPlatforms = adSequence.split(",");
                    for (int i = 0; i < allPlatforms.length; i++) {
                        if (!adController.bannerPlatforms.isEmpty() && !adController.bannerPlatforms.get(0).equals(allPlatforms[i])) {
                            adController.bannerPlatforms.add(allPlatforms[i]);
                        }
                    }
                }
            }

            if (!adController.bannerPlatforms.isEmpty()) {
                // This line triggers the actual ad loading from the top of the sequence
                adController.loadBanner(adController.bannerPlatforms.get(0), adContainer, loadingText);
            }
        }
    }

    // Forwards the controller's close callback to the listener
    private static final class InterstitialCallback implements AdController.AdCloseCallback {
        /**
         * Null when the caller passed none; onAdClosed then does nothing.
         */
        private final AdFinishedListener listener;

        InterstitialCallback(AdFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onFinished();
            }
        }
    }
}
