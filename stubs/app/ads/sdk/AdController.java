// Stand-in for the ad SDK's AdController (also named app.mediation[.core] / ads.core): loads no ads;
// an interstitial request ends at once in adCloseCallback.onAdClosed(), show(...) reports a finished ad.
package app.ads.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import a.e.b.a.a.i_2;
import a.e.b.a.a.n.j_2;

public class AdController {
    public interface AdCloseCallback { void onAdClosed(); }
    public interface AdConsentCallback { void onResult(boolean personalized, boolean shouldShowPrivacyOption); }

    public static Context context;
    public static SharedPreferences sharedPreferences;
    public static AdCloseCallback adCloseCallback;
    public static int adOrderMode, adsStatus, admobInterstitialEnabled, facebookInterstitialEnabled, admobEnabled, facebookEnabled;
    public static int nativeCounter, interstitialInterval, interstitialClickCounter, interstitialCounter, bannerCounter, adRequestCount;
    public static String primaryAdOrder = "", secondaryAdOrder = "", admobInterstitialId = "", facebookInterstitialId = "";
    public static String admobNativeId = "", facebookNativeId = "", defaultBannerId = "", defaultInterstitialId = "";
    public static String nativeAdUnitIdSmall = "", nativeAdUnitIdLarge = "", bannerAdUnitIdSmall = "", bannerAdUnitIdLarge = "";
    public static List<j_2> admobNativeAds = new ArrayList<>();
    public static List<NativeAd> facebookNativeAds = new ArrayList<>();
    private static AdController instance;

    public i_2 admobInterstitial;
    public InterstitialAd facebookInterstitial;
    public boolean nativeBannerLoaded;
    public NativeBannerAd nativeBannerAd;
    public String nativeIdSmall, nativeIdLarge, bannerIdSmall, bannerIdLarge, bannerAdId, interstitialAdId;
    public ArrayList<String> nativePlatforms = new ArrayList<>(), interstitialPlatforms = new ArrayList<>(),
            bannerPlatforms = new ArrayList<>(), adPlatformOrder = new ArrayList<>();
    public int nativeAdIndex;

    public static AdController getInstance(Context ctx) {
        context = ctx.getApplicationContext();
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
        if (instance == null) instance = new AdController();
        return instance;
    }

    public void initAdmobBanner() {}
    public void initAdmobNativeBanner() {}
    public void initAdmobAppOpen(boolean show, Object listener) {}
    public void initFacebookBanner() {}
    public void initFacebookNativeBanner() {}
    public void loadNative(String platform, LinearLayout container, TextView loadingText) {}
    public void loadBanner(String platform, LinearLayout container, TextView loadingText) {}

    public void loadInterstitial(String platform) {
        AdCloseCallback callback = adCloseCallback;
        adCloseCallback = null;
        callback.onAdClosed();
    }

    public void show(boolean showAd, AdConsentCallback callback) {
        callback.onResult(false, true);
    }
}
