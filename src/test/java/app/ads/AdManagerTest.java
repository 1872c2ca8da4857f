/*
 * Checks AdManager through the static state of AdController, which setUp zeroes before each test
 * so counters and callbacks don't leak between tests. The first test shows that the caller's
 * action runs exactly once per interstitial request, whether the user is premium, ads are off, or
 * an ad is shown. The second shows that the comma-separated platform sequence in preferences sets
 * the order of interstitial platforms, and that native ads leave out one platform's entries.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.SharedPreferences;

import app.ads.sdk.AdController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    private SharedPreferences adPrefs;
    private int runs;

    @Before
    public void setUp() {
        AdController.adsStatus = 0;
        AdController.interstitialInterval = 0;
        AdController.interstitialClickCounter = AdController.interstitialCounter = AdController.nativeCounter = 0;
        AdController.adCloseCallback = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Mode 0 is MODE_PRIVATE; this package-named file holds the platform sequence the tests
        // write.
        adPrefs = activity.getSharedPreferences(activity.getPackageName(), 0);
    }

    @Test
    public void interstitialAlwaysRunsTheCallersAction() {
        AdFinishedListener action = () -> runs++;
        // commit rather than apply writes synchronously, so the flag is stored before
        // showInterstitial reads it.
        activity.getSharedPreferences("KeyboardPref", 0).edit().putBoolean("is_premium", true).commit();
        AdManager.INSTANCE.showInterstitial(activity, action);
        assertEquals("premium", 1, runs);
        activity.getSharedPreferences("KeyboardPref", 0).edit().putBoolean("is_premium", false).commit();
        AdManager.INSTANCE.showInterstitial(activity, action);
        assertEquals("ads off", 2, runs);
        // adsStatus 1 turns ads on; with a single platform listed, the action must still run
        // exactly once more.
        AdController.adsStatus = 1;
        adPrefs.edit().putString("app_adPlatformSequence", "Admob").commit();
        AdManager.INSTANCE.showInterstitial(activity, action);
        assertEquals("after the ad", 3, runs);
    }

    @Test
    public void platformSequenceOrdersTheLoads() {
        AdController.adsStatus = 1;
        adPrefs.edit().putString("app_adPlatformSequence", "Facebookaudiencenetwork,Admob").commit();
        AdManager.INSTANCE.showInterstitial(activity, () -> runs++);
        AdController controller = AdController.getInstance(activity);
        // The first name in the sequence becomes the first entry in the controller's interstitial
        // list.
        assertEquals("Facebookaudiencenetwork", controller.interstitialPlatforms.get(0));
        assertEquals(1, runs);
        // Native ads drop every Unity entry, consecutive ones included.
        adPrefs.edit().putString("app_adPlatformSequence", "Unity,Unity,Admob").commit();
        AdManager.INSTANCE.showNativeAd(activity, new android.widget.LinearLayout(activity), new android.widget.TextView(activity));
        assertEquals(Arrays.asList("Admob"), controller.nativePlatforms);
    }
}
