/*
 * Runs the launch screen. It reads the stored premium flag and shows a blocking retry dialog when
 * the network is required but missing. It then posts a configuration request whose query carries
 * the package name, a hash of the signing certificate and a launch-kind code. The SplashCallback
 * built in onCreate is handed to the retry button and both config listeners: a loaded config
 * preloads interstitial and native ads unless premium, while the redirect, config and skip paths
 * end in navigateToNext, which routes onward after two seconds. An install prompt opens a link
 * dialog instead. In parallel a billing query rewrites the stored premium flag, and onDestroy
 * stops the request queue and calls removePending on the billing helper.
 */
package com.aldavik.arabickeybaord.activities;

import app.ads.sdk.AdController;
import app.ads.sdk.AdmobInterstitialListener;
import app.ads.sdk.ConfigErrorListener;
import app.ads.sdk.ConfigResponseListener;
import app.ads.sdk.FacebookInterstitialListener;
import app.ads.sdk.NativeAdListener;
import app.ads.sdk.NativeAdLoadedListener;
import app.ads.sdk.NativeAdsManagerListener;
import app.ads.sdk.NativeBannerListener;
import app.ads.sdk.RetryClickListener;
import app.ads.sdk.RetryTimerTask;
import app.ads.sdk.SplashCallback;
import app.ads.sdk.StringDecryptor;
import app.billing.ActivityPurchaseFlow;
import app.billing.InventoryContract;
import app.core.prefs.ThemePrefs;
import app.launch.LinkDialogClickListener;
import app.launch.SplashRouteTask;
import a.e.b.a.a.c;
import a.e.b.a.a.d_2;
import a.e.b.a.a.i_2;
import a.e.b.a.h.a.b8;
import a.e.b.a.h.a.cw1;
import a.e.b.a.h.a.ey1;
import a.e.b.a.h.a.g2;
import a.e.b.a.h.a.gw1;
import a.e.b.a.h.a.iv1;
import a.e.b.a.h.a.mv1;
import a.e.b.a.h.a.ow1;
import a.e.b.a.h.a.r;
import a.e.b.a.h.a.vv1;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.ArabicKeyboardApp;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.pesonal.adsdk.ADS_SplashActivity;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Extends the ad SDK's splash activity, whose inherited fields needInternet, isOnline,
 * retryHandler, retryRunnable and encodedText are all assigned in onCreate.
 */
public final class SplashScreenActivity extends ADS_SplashActivity {


    public static final int defaultCode = 0;

    /**
     * Read once in onCreate. The billing query later rewrites the stored flag but not this field,
     * so onConfigLoaded uses the value stored before this launch.
     */
    public boolean isPremium;
    /**
     * Wraps the theme SharedPreferences; its preferences and editor members are used to read and
     * write is_premium.
     */
    public ThemePrefs preferences;
    public ActivityPurchaseFlow billingHelper;
    /**
     * Private Volley queue, created and started in onCreate and stopped in onDestroy, so onDestroy
     * relies on onCreate having reached that point.
     */
    private RequestQueue queue;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        // A fresh VmPolicy builder has no detections enabled, so setting it replaces the
        // process-wide VM policy with one that reports nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorDarkStatusBar));
        preferences = new ThemePrefs(this);
        // Defaults to false when the key was never written, for example on a first install before
        // any billing result has been saved.
        isPremium = preferences.preferences.getBoolean("is_premium", false);
        // Obtained before the request is built and handed unchanged to ConfigResponseListener.
        int code = loadCode();



        // The retry button listener and both config listeners receive this one callback, so every
        // outcome of the config fetch reaches navigation through these methods.
        SplashCallback callback = new SplashCallback() {
            @Override
            public void onRedirect(String url) {
                navigateToNext();

            }

            @Override
            public void onConfigLoaded() {
                // Premium users skip all ad preloading but still reach navigateToNext below.
                if (!isPremium) {

                    AdController adController = AdController.getInstance(SplashScreenActivity.this);
                    // adOrderMode 0 picks the primary order string and any other value picks the
                    // secondary one. The string is split on commas without trimming, so
                    // "Admob,Facebookaudiencenetwork" yields two entries handled in that order,
                    // while an entry with a leading space matches neither name.
                    String[] adNetworks = (AdController.adOrderMode == 0 ? AdController.primaryAdOrder : AdController.secondaryAdOrder).split(",");

                    // Preload the interstitials of both networks
                    AdController appAdController = AdController.getInstance(AdController.context.getApplicationContext());
                    String admobInterstitialId = AdController.admobInterstitialId;
                    String facebookInterstitialId = AdController.facebookInterstitialId;
                    // adsStatus 0 turns interstitial preloading off entirely. Otherwise each
                    // network also needs its enabled flag equal to 1 and a non-empty id.
                    if (AdController.adsStatus != 0) {
                        if (AdController.admobInterstitialEnabled == 1 && !admobInterstitialId.isEmpty()) {
                            // The interstitial object is created once and kept on the controller,
                            // so later config loads reuse it rather than building a new one.
                            if (appAdController.admobInterstitial == null) {
                                appAdController.admobInterstitial = new i_2(AdController.context);
                                appAdController.admobInterstitial.d(admobInterstitialId);
                            }
                            if (!appAdController.admobInterstitial.a()) {
                                appAdController.admobInterstitial.b(new d_2.a_2().a());
                                appAdController.admobInterstitial.c(new AdmobInterstitialListener(appAdController));
                            }
                        }
                        if (AdController.facebookInterstitialEnabled == 1 && !facebookInterstitialId.isEmpty()) {
                            if (appAdController.facebookInterstitial == null) {
                                appAdController.facebookInterstitial = new InterstitialAd(AdController.context, facebookInterstitialId);
                            }
                            // A Facebook interstitial that already holds a loaded ad is left
                            // alone, so a repeated config load does not replace it.
                            if (!appAdController.facebookInterstitial.isAdLoaded()) {
                                InterstitialAd facebookInterstitial = appAdController.facebookInterstitial;
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new FacebookInterstitialListener(appAdController)).build());
                            }
                        }
                    }

                    // Preload the native ads of every network in the configured order
                    for (String adNetwork : adNetworks) {
                        // Network names match case-insensitively; any entry that is neither name
                        // is skipped.
                        if (adNetwork.equalsIgnoreCase("Admob")) {
                            adController.initAdmobBanner();
                            adController.initAdmobNativeBanner();
                            adController.initAdmobAppOpen(false, null);
                            // Banner, native banner and app-open init run every time. Another
                            // native batch is requested only while fewer than 15 AdMob native ads
                            // are cached.
                            if (AdController.admobNativeAds.size() < 15) {
                                Context context = AdController.context;
                                String admobNativeId = AdController.admobNativeId;
                                a.e.b.a.a.p.a_2.i(context, "context cannot be null");
                                vv1 loaderFactory = gw1.i.b;
                                b8 adapterCreator = new b8();
                                ow1 loaderBuilder = (ow1) new cw1(loaderFactory, context, admobNativeId, adapterCreator).b(context, false);
                                NativeAdLoadedListener loadedListener = new NativeAdLoadedListener();
                                // Each builder step catches and logs its own RemoteException, so a
                                // failed listener or options step still lets the loader be built
                                // and used.
                                try {
                                    loaderBuilder.S3(new g2(loadedListener));
                                } catch (RemoteException e) {
                                    a.e.b.a.a.p.a_2.F1("Failed to add google native ad listener", e);
                                }
                                NativeAdListener nativeAdListener = new NativeAdListener();
                                try {
                                    loaderBuilder.i2(new iv1(nativeAdListener));
                                } catch (RemoteException e) {
                                    a.e.b.a.a.p.a_2.F1("Failed to set AdListener.", e);
                                }
                                a.e.b.a.a.n.c nativeAdOptions = new a.e.b.a.a.n.c.a_2().a();
                                try {
                                    loaderBuilder.M2(new r(nativeAdOptions));
                                } catch (RemoteException e) {
                                    a.e.b.a.a.p.a_2.F1("Failed to specify native ad options", e);
                                }
                                c adLoader = null;
                                try {
                                    adLoader = new c(context, loaderBuilder.p1());
                                } catch (RemoteException e) {
                                    a.e.b.a.a.p.a_2.z1("Failed to build AdLoader.", e);
                                }
                                d_2 adRequest = new d_2.a_2().a();
                                ey1 requestParcel = adRequest.a;
                                try {
                                    // adLoader stays null when building it failed above.
                                    if (adLoader != null) adLoader.b.U0(mv1.a(adLoader.a_5, requestParcel), 5);
                                } catch (RemoteException e) {
                                    a.e.b.a.a.p.a_2.z1("Failed to load ads.", e);
                                }
                            }
                        } else if (adNetwork.equalsIgnoreCase("Facebookaudiencenetwork")) {
                            adController.initFacebookBanner();
                            adController.initFacebookNativeBanner();
                            // A native banner is requested only when none has loaded yet, and the
                            // new object replaces the controller's reference.
                            if (!adController.nativeBannerLoaded) {
                                NativeBannerAd nativeBannerAd = new NativeBannerAd(AdController.context, (String) null);
                                adController.nativeBannerAd = nativeBannerAd;
                                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeBannerListener(adController)).build());
                            }
                            // As with AdMob, more Facebook native ads are requested only while
                            // fewer than 15 are cached. The manager asks for 5 per load, and its
                            // listener gets both the controller and the manager.
                            if (AdController.facebookNativeAds.size() < 15) {
                                NativeAdsManager manager = new NativeAdsManager(AdController.context, AdController.facebookNativeId, 5);
                                manager.setListener(new NativeAdsManagerListener(adController, manager));
                                manager.loadAds();
                            }
                        }
                    }
                    // Shuffling reorders whatever the two shared lists hold at this moment, so
                    // later reads see the cached ads in random order.
                    Collections.shuffle(AdController.facebookNativeAds);
                    Collections.shuffle(AdController.admobNativeAds);
                }
                // Reached by premium and non-premium users alike, after the preload requests have
                // been issued.
                navigateToNext();
            }

            @Override
            public void onInstallPrompt(String url) {
                // This path does not call navigateToNext itself; what happens next depends on the
                // dialog's button listener.
                showSomeInfoDialog(url);
            }

            @Override
            public void onSkip() {
                navigateToNext();
            }
        };

        // Built up front because the timer task, the retry button and both config listeners all
        // receive this same dialog.
        final Dialog dialog_YesOrNo = new Dialog(this);
        dialog_YesOrNo.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.retry_layout, null);
        dialog_YesOrNo.setContentView(dialogView);
        dialog_YesOrNo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_YesOrNo.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView retry = dialogView.findViewById(R.id.retry_buttton);
        SharedPreferences prefs = getSharedPreferences("ad_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // A stored need_internet value overrides the inherited default. A missing network blocks
        // the user only when it is true, and isOnline is cleared only in that case.
        needInternet = prefs.getBoolean("need_internet", needInternet);
        if (!isNetworkAvailable()) {
            if (needInternet) {
                isOnline = false;
                dialog_YesOrNo.show();
            }
        } else {
            dialog_YesOrNo.dismiss();
        }
        // The timer task first runs one second later with the dialog. The retry button gets the
        // callback, so it can reach the same navigation methods.
        retryHandler = new Handler();
        retryRunnable = new RetryTimerTask(this, dialog_YesOrNo);
        retryHandler.postDelayed(retryRunnable, 1000);
        retry.setOnClickListener(new RetryClickListener(this, dialog_YesOrNo, callback));
        // The SDK's preferences file, named after the package, holds the first-launch flag and the
        // last launch date.
        AdController.sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        // Dates are kept as dd-MMM-yyyy text with English month names and compared as strings, so
        // a stored date counts as current only while the formatted text is identical.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String formattedDate = dateFormat.format(calendar.getTime());
        String firsttime = AdController.sharedPreferences.getString("firsttime", "true");
        String dateTest = AdController.sharedPreferences.getString("date", "");
        SharedPreferences.Editor launchEditor = AdController.sharedPreferences.edit();
        // Tells the server whether this is the first launch, the first launch of the day or a repeated one
        int dayCode;
        // On the very first launch firsttime defaults to "true", which gives 13421, stores the
        // date and flips the flag. A later launch on the same formatted date gives 87332. On a
        // different date it gives 26894 and stores the new date.
        if (firsttime.equals("true")) {
            dayCode = 13421;
            launchEditor.putString("date", formattedDate).apply();
            launchEditor.putString("firsttime", "false").apply();
        } else if (!formattedDate.equals(dateTest)) {
            dayCode = 26894;
            launchEditor.putString("date", formattedDate).apply();
        } else {
            dayCode = 87332;
        }
        try {
            // Decrypted at runtime. If decryption throws, encodedText keeps its previous value and
            // the parameters below are still appended to it.
            String encryptedUrl = "CFCB12C8C5BDA0BA370AAF248CD37493D2A80807D17BE7B42E64634DCEA292EC34E2522371F859641BD97EBF8BFC85CC1C55C4EF2A7EFC2653A7A4A914C1056AD97990719E6E5948F8F7F2FEF4C1BF08";
            encodedText = StringDecryptor.decrypt(encryptedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String packagename = "?PHSUGSG6783019KG=" + getPackageName();
        encodedText = encodedText + packagename;
        String method3Hash = null;
        encodedText = encodedText + "&AFHJNTGDGD563200K=";
        // The first signing certificate is hashed with the SHA digest, Base64 encoded without line
        // breaks, and every '+' is turned into '*'. With no signatures, or when any step throws,
        // method3Hash stays null and string concatenation appends the text "null".
        try {
            Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures.length > 0) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signatures[0].toByteArray());
                method3Hash = Base64.encodeToString(md.digest(), Base64.NO_WRAP).replace("+", "*");
            }
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        } catch (Exception ignored) {

        }
        encodedText = encodedText + method3Hash;
        encodedText = encodedText + "&DTNHGNH7843DFGHBSA=";
        encodedText = encodedText + dayCode;
        String splitcode = "&DBMNBXRY4500991G=TRSOFTAG82382I";
        encodedText = encodedText + splitcode;
        // A private queue with its own "volley" cache directory, started before the request is
        // added and stopped in onDestroy.
        Cache cache = new DiskBasedCache(new File(getCacheDir(), "volley"));
        Network network = new BasicNetwork(new HurlStack());
        queue = new RequestQueue(cache, network);
        queue.start();
        // POST with no JSON body. The response listener gets the ad_pref editor, the retry dialog,
        // the callback, this activity in two argument positions, and code.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, encodedText, null,
                new ConfigResponseListener(this, editor, dialog_YesOrNo, callback, this, code),
                new ConfigErrorListener(this, dialog_YesOrNo, callback));
        // Caching is off, so each launch goes to the network instead of replaying a stored
        // response from the volley cache.
        request.setShouldCache(false);
        queue.add(request);

        ArabicKeyboardApp app = ArabicKeyboardApp.instance;
        // Built from the billing object on the ArabicKeyboardApp singleton, which must already be
        // set when this activity is created.
        billingHelper = new ActivityPurchaseFlow(this, app.billing);

        billingHelper.connect();


        // Only the inapp type is queried, and only for the product ids listed by
        // RemoveAdsPurchaseActivity.
        InventoryContract.SkuListBuilder router = new InventoryContract.SkuListBuilder();
        router.addType("inapp");
        router.addSkus("inapp", RemoveAdsPurchaseActivity.productIds);
        billingHelper.queryInventory(router, new InventoryContract.InventoryListener() {
            @Override
            public void onInventoryLoaded(InventoryContract.Inventory products) {
                // The entry is also stored in a static field of RemoveAdsPurchaseActivity. Premium
                // is true only when it holds a purchase of prod_10, and commit writes
                // synchronously.
                InventoryContract.InventoryEntry billingListener = RemoveAdsPurchaseActivity.billingListener = products.getEntry("inapp");

                ThemePrefs preferences = SplashScreenActivity.this.preferences;
                preferences.editor.putBoolean("is_premium", billingListener.hasPurchase("prod_10"));
                preferences.editor.commit();
            }
        });
    }


    private void navigateToNext() {
        // Posts to the main looper after 2000 ms. Each call posts a separate SplashRouteTask.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashRouteTask(this), 2000);
    }


    /*Show Customize Alert*/

    private void showSomeInfoDialog(String adsURL) {
        // Full-width, untitled, transparent and non-cancellable, so neither the back key nor a
        // touch outside closes it.
        final Dialog infoDialog = new Dialog(this, R.style.FullWidth_Dialog);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (infoDialog.getWindow() != null) {
            infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        if (infoDialog.getWindow() != null) {
            infoDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.setCancelable(false);
        infoDialog.setContentView(R.layout.dialog_update);
        ImageView updateImage = infoDialog.findViewById(R.id.img);
        ImageView installImage = infoDialog.findViewById(R.id.img1);
        // The update layout is reused for installs by hiding img and showing img1 with the install
        // icon.
        updateImage.setVisibility(View.GONE);
        installImage.setVisibility(View.VISIBLE);
        installImage.setImageResource(R.drawable.ic_new_app_install);
        TextView txtYes = infoDialog.findViewById(R.id.txtUpdate);
        TextView txtMsg = infoDialog.findViewById(R.id.txtMsg);
        TextView txtTitle = infoDialog.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.install_title));
        txtMsg.setText(getString(R.string.install_message));
        txtYes.setText(getString(R.string.install_now));
        txtYes.getBackground().setTint(ContextCompat.getColor(this, R.color.redirectDialogText));
        // The click listener receives the URL from onInstallPrompt together with the dialog.
        txtYes.setOnClickListener(new LinkDialogClickListener(this, adsURL, infoDialog));
        infoDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both queue and billingHelper are set in onCreate, so this relies on onCreate having
        // completed.
        queue.stop();
        billingHelper.removePending(51966);
    }

}
