/*
 * Exercises the home screen: its six tiles, the drawer rows, the update and exit dialogs, and the
 * top-apps screen the drawer opens. setUp resets the static AdController fields and marks the
 * keyboard ready, then builds MainActivity. Tests seed the ad_pref preferences (more_apps JSON,
 * update status and version name) before the action that reads them. click and back both drain the
 * main looper so posted work has run before the started intent or the latest dialog is taken.
 */
package com.aldavik.arabickeybaord.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aldavik.arabickeybaord.Host;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.sdk.AdController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private MainActivity home;

    @Before
    public void setUp() {
        // Both fields are static, so zeroing them keeps ad state from an earlier test out of this
        // build.
        AdController.adsStatus = 0;
        AdController.adCloseCallback = null;
        Host.setKeyboard(true, true);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity consumes the intent it returns, so each click's intent is read
        // once and null means nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    private Dialog back() {
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tilesOpenTheirScreensAndTranslateOfflineShowsDialog() {
        int[] tiles = {R.id.llThemes, R.id.llDictionary, R.id.llSetting, R.id.llFancyText, R.id.llTranslate, R.id.llArt};
        Class<?>[] screens = {ThemeActivity.class, DictionaryActivity.class, SettingActivity.class,
                FancyTextActivity.class, TranslationActivity.class, ArtActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // tiles and screens are index-aligned; each tile must start exactly its paired
            // activity.
            assertEquals(screens[i].getName(), click(tiles[i]).getComponent().getClassName());
        }
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the translate tile starts nothing; instead it shows a dialog
        // whose tvSetting button closes it and opens the system settings.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(click(R.id.llTranslate));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvSetting).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("android.settings.SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void drawerRowsDoTheirActions() {
        String self = STORE + "com.arabickeyboard.arabiclanguage.keyboard.easytyping";
        Intent share = click(R.id.rlShareAppDrawer);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is share_message, a blank line, then the app's own store page.
        assertEquals(home.getString(R.string.share_message) + "\n\n" + self, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(self, click(R.id.rlRateUsDrawer).getDataString());
        assertEquals(RemoveAdsPurchaseActivity.class.getName(), click(R.id.rlRemoveAdsDrawer).getComponent().getClassName());
        Intent about = click(R.id.rlAboutUsDrawer);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the very intent the drawer started, so any extras it
        // needs come from there.
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("Version 1.1", ((TextView) screen.findViewById(R.id.tvAppVersion)).getText().toString());
    }

    @Test
    public void topAppsListsMoreAppsAndOpensStorePage() {
        List<String> apps = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            // Eight entries in single-quoted JSON with unquoted keys, a form the more-apps parsing
            // has to accept.
            apps.add("{appName:'App" + i + "',packageName:'p." + i + "'}");
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit()
                .putString("more_apps", "[" + String.join(",", apps) + "]").commit();
        Intent open = click(R.id.rlTopAppsDrawer);
        TopAppsActivity top = Robolectric.buildActivity(TopAppsActivity.class, open).setup().get();
        GridView recommended = top.findViewById(R.id.gvRecommendedApp);
        GridView rated = top.findViewById(R.id.gvTopRatedApp);
        // The eight apps split six to the recommended grid and two to the top-rated grid, so App8,
        // the last, sits at index 1 of the rated grid.
        assertEquals(6, recommended.getAdapter().getCount());
        assertEquals(2, rated.getAdapter().getCount());
        assertEquals(View.VISIBLE, top.findViewById(R.id.llTopRatedApps).getVisibility());
        // getView with a null convertView inflates a fresh cell, whose click opens the store page
        // for its package.
        View cell = rated.getAdapter().getView(1, null, rated);
        assertEquals("App8", ((TextView) cell.findViewById(R.id.tvMoreAppName)).getText().toString());
        cell.performClick();
        assertEquals(STORE + "p.8", shadowOf(top).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateDialogOnlyForOtherVersionAndOpensStore() {
        SharedPreferences ad = RuntimeEnvironment.getApplication().getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        // Status 1 with a version name unlike the one the about screen shows is the case that must
        // raise the update dialog; the preferences are written before the splash is created so it
        // loads these values.
        ad.edit().putInt("app_updateAppDialogStatus", 1).putString("app_versionName", "1.2").commit();
        Robolectric.buildActivity(SplashScreenActivity.class).create(); // the ad SDK loads its state on the splash
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update Arabic Keyboard", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        dialog.findViewById(R.id.txtUpdate).performClick();
        assertEquals(STORE + "com.arabickeyboard.arabiclanguage.keyboard.easytyping",
                shadowOf(home).getNextStartedActivity().getDataString());

        // reset drops the earlier dialog, so a null latest dialog proves the matching version name
        // raised none.
        ShadowDialog.reset();
        ad.edit().putString("app_versionName", "1.1").commit();
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backClosesOpenDrawerElseShowsExitDialog() {
        click(R.id.ivMenu);
        // settle draws frames so the drawer animation finishes before its open state and the
        // content offset are read.
        settle();
        assertTrue(home.drawerLayout.isDrawerOpen(home.sliderDrawer));
        // MainDrawerToggle slides the content along with the drawer.
        assertEquals(home.sliderDrawer.getWidth(), home.mainLayout.getTranslationX(), 0.5f);
        // While the drawer is open, back only closes it and shows no dialog.
        assertNull(back());
        settle();
        assertFalse(home.drawerLayout.isDrawerOpen(home.sliderDrawer));
        assertEquals(0f, home.mainLayout.getTranslationX(), 0.5f);
        Dialog dialog = back();
        assertTrue(dialog.isShowing());
        // No more-apps configured: the promo block is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.llMoreAppLayout).getVisibility());
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel dismisses the exit dialog and leaves the activity running.
        assertFalse(home.isFinishing());
    }

    @Test
    public void exitDialogPromoRatingAndExit() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit()
                .putString("more_apps", "[{appName:'One',appDescription:'First',packageName:'p.one'},"
                        + "{appName:'Two',appDescription:'Second',packageName:'p.two'}]").commit();
        Dialog dialog = back();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llMoreAppLayout).getVisibility());
        String name = ((TextView) dialog.findViewById(R.id.tvMoreAppName)).getText().toString();
        // Which configured app the promo shows is not fixed, so the expected store package follows
        // the name shown.
        assertTrue(name.equals("One") || name.equals("Two"));
        dialog.findViewById(R.id.tvInstallApp).performClick();
        assertEquals(STORE + (name.equals("One") ? "p.one" : "p.two"), shadowOf(home).getNextStartedActivity().getDataString());

        View bar = dialog.findViewById(R.id.simpleRatingBar);
        // A 2-star rating starts nothing and the dialog stays up; a 5-star rating opens the app's
        // store page and finishes the home screen.
        rate(bar, 2);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        rate(bar, 5);
        assertEquals(STORE + "com.arabickeyboard.arabiclanguage.keyboard.easytyping",
                shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());

        // setUp is rerun for a fresh home screen, because the current one is already finishing.
        setUp();
        Dialog exit = back();
        exit.findViewById(R.id.tvExit).performClick();
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
    }

    /** Runs the drawer animation: the drag helper advances when the layout is drawn. */
    private void settle() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each advance about 960 ms of looper time, each followed by a draw.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    private static void rate(View bar, int stars) {
        // Aims at the middle of the chosen star, taking the bar as five equal slots: with a
        // 500-pixel width and stars = 2, x = 500 × 1.5 / 5 = 150, the centre of the second slot.
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at y = 1 is all that is sent; the rating test shows the bar acts on
        // the press alone.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
    }
}
