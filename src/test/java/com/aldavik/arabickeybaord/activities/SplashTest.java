/*
 * Covers the launch flow: the splash's first-run bookkeeping, its offline retry dialog, its
 * routing by keyboard state, and the enable and choose screens it leads to. setUp clears the
 * static AdController fields, preferences included, so each splash build loads ad state afresh.
 * Host.setKeyboard takes two flags, and the routing test shows how they steer: both false leads to
 * the enable screen, only the first to the choose screen, both to the main screen.
 */
package com.aldavik.arabickeybaord.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.aldavik.arabickeybaord.Host;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import app.ads.sdk.AdController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AdController.adsStatus = 0;
        AdController.adCloseCallback = null;
        AdController.sharedPreferences = null;
    }

    /** Runs the main looper (and the config request's background reply) until the splash starts a screen. */
    static String next(Activity activity) throws InterruptedException {
        // Sleeps for real as well as advancing looper time because the config reply arrives on
        // another thread; 400 rounds give up after about 10 s real and 40 s looper time.
        for (int i = 0; i < 400; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next.getComponent().getClassName();
            }
        }
        throw new AssertionError("no screen started");
    }

    @Test
    public void firstLaunchStoresTheDateAndFirstTimeFlag() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        // The expected date uses the pattern dd-MMM-yyyy in a fixed zone, and firsttime is stored
        // as the string false rather than a boolean.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        String today = format.format(Calendar.getInstance().getTime());
        assertEquals("false", prefs.getString("firsttime", null));
        assertEquals(today, prefs.getString("date", null));
    }

    @Test
    public void offlineShowsRetryAndRetryMovesOnOnceOnline() throws Exception {
        Host.setKeyboard(true, true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // The current network info is saved so it can be restored before retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // need_internet makes the splash require a connection before moving on.
        app.getSharedPreferences("ad_pref", 0).edit().putBoolean("need_internet", true).commit();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // at once, not only at the first retry check
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog retry = ShadowDialog.getLatestDialog();
        // A second of looper time later, still offline, the retry dialog is still showing.
        assertTrue(retry.isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Retry once a network is back dismisses the dialog and lets the splash go on to the main
        // screen.
        retry.findViewById(R.id.retry_buttton).performClick();
        assertFalse(retry.isShowing());
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void splashRoutesByKeyboardState() throws Exception {
        Class<?>[] targets = {EnableKeyboardActivity.class, ChooseKeyboardActivity.class, MainActivity.class};
        for (int state = 0; state < 3; state++) {
            // state 0 gives (false, false), 1 gives (true, false), 2 gives (true, true), matched
            // by index to targets.
            Host.setKeyboard(state > 0, state > 1);
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            assertEquals(targets[state].getName(), next(splash));
            // The splash finishes itself after starting the next screen.
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void enableScreenAsksPermissionsThenOpensSettingsAndMovesOn() {
        Host.setKeyboard(false, false);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA); // one granted, the other two still asked for
        EnableKeyboardActivity enable = Robolectric.buildActivity(EnableKeyboardActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvOk).performClick();
        assertFalse(dialog.isShowing());
        // The OK button asks for the missing permissions with request code 124.
        assertEquals(124, shadowOf(enable).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // With all three granted, the enable button opens input method settings for a result
        // rather than asking again.
        enable.findViewById(R.id.tvEnableKeyboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(enable).getNextStartedActivityForResult().intent.getAction());
        Host.setKeyboard(true, false);
        // Focus coming back, as on return from settings, rechecks the keyboard and moves on once
        // it is enabled.
        enable.onWindowFocusChanged(true);
        assertEquals(ChooseKeyboardActivity.class.getName(),
                shadowOf(enable).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooseScreenMovesOnOnceKeyboardIsDefault() {
        Host.setKeyboard(true, false);
        ChooseKeyboardActivity choose = Robolectric.buildActivity(ChooseKeyboardActivity.class).setup().get();
        choose.findViewById(R.id.tvChooseKeyboard).performClick();
        // Focus regained while the keyboard is not yet default starts nothing, even after 300 ms.
        choose.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(choose).getNextStartedActivity());
        Host.setKeyboard(true, true);
        choose.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Once default, the next focus change opens the main screen and closes the choose screen.
        assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }
}
