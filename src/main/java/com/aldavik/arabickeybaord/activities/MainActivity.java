/*
 * The home screen of a keyboard app: onCreate builds the layout, may show an update prompt, asks
 * AdManager to fill a native ad slot and registers this activity as the one click handler for
 * every feature tile, toolbar icon and drawer row. onClick routes each tap by view id. Drawer rows
 * close the drawer and start a screen or intent. Feature tiles bounce their icon and open their
 * screen only after the interstitial reports it has finished. onResume re-reads the premium flag
 * to show or hide ad-related views and checks the default input method, while onBackPressed closes
 * the drawer or shows an exit dialog. All of these use the view fields that onCreate fills, so
 * onCreate must run first.
 */
package com.aldavik.arabickeybaord.activities;

import adsdk.manage.AppManage;
import adsdk.manage.MoreAppData;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdFinishedListener;
import app.ads.AdManager;
import app.core.prefs.KeyboardUtilsKt;
import app.core.prefs.ThemePrefs;
import app.launch.CloseDialogClickListener;
import app.launch.DismissDialogClickListener;
import app.launch.ExitAppClickListener;
import app.launch.MainDrawerToggle;
import app.launch.OpenAppClickListener;
import app.launch.OpenSettingsClickListener;
import app.launch.PlayStoreClickListener;
import app.launch.RatingListener;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.bumptech.glide.Glide;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.willy.ratingbar.ScaleRatingBar;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Random;

/**
 * One View.OnClickListener implementation serves all tiles, icons and drawer rows; the views are
 * registered in onCreate and told apart by id in onClick.
 */
public final class MainActivity extends ADS_SplashActivity implements View.OnClickListener {
    /**
     * Hosts sliderDrawer; onClick, onBackPressed and onCreate open or close that drawer through
     * this field.
     */
    public DrawerLayout drawerLayout;
    public AppCompatImageView removeAdsIcon;
    public View removeAdsUpView;
    public RelativeLayout removeAdsDrawer;

    /**
     * Refreshed from the stored "is_premium" flag on every onResume, defaulting to false when the
     * key is absent.
     */
    public boolean isPremium;
    /**
     * Container of the ad area; hidden in onResume while the premium flag is set.
     */
    public RelativeLayout adLayout;
    public LinearLayout themesLayout, dictionaryLayout, settingLayout, fancyTextLayout;
    public AppCompatImageView themesIcon, dictionaryIcon, settingIcon, fancyTextIcon, translateIcon, artIcon, menuIcon;
    public LinearLayout translateLayout;

    public LinearLayout artLayout;
    /**
     * Drawer rows and the drawer panel itself; each row is routed by id in onClick.
     */
    public RelativeLayout sliderDrawer, topAppsDrawer, shareAppDrawer, rateUsDrawer, aboutUsDrawer;
    public LinearLayout mainLayout;
    public AppCompatTextView appVersionText;
    /**
     * Replaced with a new instance on each onResume before the premium flag is read from it.
     */
    public ThemePrefs preferences;

    /**
     * Back first closes an open drawer; the exit dialog is built only when the drawer is already
     * closed, so the exit prompt never appears over the open drawer.
     */
    @Override
    public void onBackPressed() {
            if (drawerLayout.isDrawerOpen(sliderDrawer)) {
                drawerLayout.closeDrawer(sliderDrawer, true);
            } else {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // With cancelling off, Back or an outside touch cannot dismiss the dialog; the
                // user must use Cancel, Exit or the rating bar.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_exit);

                final Window window = dialog.getWindow();
                if (window != null) {
                    // Clears the default window background so the exit layout's own shape is what
                    // shows around its edges.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                AppManage appManager = AppManage.getInstance(this);
                final List<MoreAppData> list = appManager.getMoreAppList();

                LinearLayout llMoreApp = dialog.findViewById(R.id.llMoreAppLayout);
                AppCompatImageView ivMoreApp = dialog.findViewById(R.id.ivMoreAppLogo);
                AppCompatTextView tvMoreAppName = dialog.findViewById(R.id.tvMoreAppName);
                AppCompatTextView tvMoreAppDisc = dialog.findViewById(R.id.tvMoreAppDisc);
                AppCompatTextView tvInstallApp = dialog.findViewById(R.id.tvInstallApp);

                // An empty list hides the promotion block. Otherwise one entry is picked: with 3
                // entries, nextInt(3) yields 0, 1 or 2, and that same index feeds the logo, name,
                // description and install listener, so all four refer to one app.
                if (list.size() > 0) {
                    llMoreApp.setVisibility(View.VISIBLE);
                    int random = new Random().nextInt(list.size());

                    Glide.with(this)
                            .load(list.get(random).appLogo)
                            .into(ivMoreApp);
                    tvMoreAppName.setText(list.get(random).appName);
                    tvMoreAppDisc.setText(list.get(random).appDescription);
                    // The listener receives the whole list plus the chosen index rather than a
                    // single entry.
                    tvInstallApp.setOnClickListener(new OpenAppClickListener(this, list, random));
                } else {
                    llMoreApp.setVisibility(View.GONE);
                }

                ScaleRatingBar simpleRatingBar = dialog.findViewById(R.id.simpleRatingBar);
                // The rating listener is handed the dialog as well as the activity.
                simpleRatingBar.setOnRatingChangeListener(new RatingListener(this, dialog));

                AppCompatTextView cancelText = dialog.findViewById(R.id.tvCancel);
                cancelText.setOnClickListener(new DismissDialogClickListener(dialog));

                AppCompatTextView tvExit = dialog.findViewById(R.id.tvExit);
                // Exit gets the activity and the dialog; Cancel at the line above only gets the
                // dialog.
                tvExit.setOnClickListener(new ExitAppClickListener(this, dialog));

                dialog.show();
            }
    }

    /**
     * The nested negative checks form a chain that compares the id against each registered view in
     * turn: menu, remove-ads icon, top apps, share, rate, remove-ads row, about, then the six
     * tiles. A null view gives a null id, which fails every match and reaches the final return
     * without doing anything.
     */
    @Override
    public void onClick(View v) {
        // Boxed so that a null view can be carried as a null id through the checks.
        Integer viewId = v != null ? v.getId() : null;
        if (viewId == null || viewId != R.id.ivMenu) {
            if (viewId == null || viewId != R.id.ivRemoveAds) {
                // Assigned by the top-apps, share, rate and remove-ads drawer branches, then
                // started once further down.
                Intent intent;
                if (viewId == null || viewId != R.id.rlTopAppsDrawer) {
                    if (viewId == null || viewId != R.id.rlShareAppDrawer) {
                        if (viewId == null || viewId != R.id.rlRateUsDrawer) {
                            if (viewId == null || viewId != R.id.rlRemoveAdsDrawer) {
                                // About Us starts its activity and returns on its own instead of
                                // using the shared intent.
                                if (viewId != null && viewId == R.id.rlAboutUsDrawer) {
                                    drawerLayout.closeDrawer(sliderDrawer, true);
                                    startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                                    return;
                                } else if (viewId != null && viewId == R.id.llThemes) {
                                    // pressBounce gives feedback at once, but ThemeActivity starts
                                    // only inside onFinished, so navigation waits until the
                                    // interstitial flow reports that it is done; the same pattern
                                    // repeats for the other tiles.
                                    KeyboardUtilsKt.pressBounce(themesIcon);
                                    AdManager.INSTANCE.showInterstitial(this, new AdFinishedListener() {
                                        @Override
                                        public void onFinished() {
                                            MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), ThemeActivity.class));
                                        }
                                    });
                                    return;
                                } else if (viewId != null && viewId == R.id.llDictionary) {
                                    KeyboardUtilsKt.pressBounce(dictionaryIcon);
                                    AdManager.INSTANCE.showInterstitial(this, new AdFinishedListener() {
                                        @Override
                                        public void onFinished() {
                                            MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), DictionaryActivity.class));
                                        }
                                    });
                                    return;
                                } else if (viewId != null && viewId == R.id.llSetting) {
                                    KeyboardUtilsKt.pressBounce(settingIcon);
                                    AdManager.INSTANCE.showInterstitial(this, new AdFinishedListener() {
                                        @Override
                                        public void onFinished() {
                                            MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), SettingActivity.class));
                                        }
                                    });
                                    return;
                                } else if (viewId != null && viewId == R.id.llFancyText) {
                                    KeyboardUtilsKt.pressBounce(fancyTextIcon);
                                    AdManager.INSTANCE.showInterstitial(this, new AdFinishedListener() {
                                        @Override
                                        public void onFinished() {
                                            MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), FancyTextActivity.class));
                                        }
                                    });
                                    return;
                                } else if (viewId != null && viewId == R.id.llTranslate) {
                                    KeyboardUtilsKt.pressBounce(translateIcon);
                                    // Offline, Translate shows a dialog instead of the ad and the
                                    // translation screen; its two buttons either close it or open
                                    // settings.
                                    if (!KeyboardUtilsKt.isNetworkAvailable(this)) {
                                        Dialog dialog = new Dialog(this);
                                        dialog.setCancelable(false);
                                        // Window features must be requested before setContentView;
                                        // any exception here is printed and the dialog is still
                                        // built and shown.
                                        try {
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        final Window window = dialog.getWindow();
                                        if (window != null) {
                                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        }
                                        dialog.setContentView(R.layout.dialog_nointernet_translate);
                                        AppCompatTextView cancelText = dialog.findViewById(R.id.tvClose);
                                        cancelText.setOnClickListener(new CloseDialogClickListener(dialog));
                                        AppCompatTextView okText = dialog.findViewById(R.id.tvSetting);
                                        okText.setOnClickListener(new OpenSettingsClickListener(this, dialog));
                                        dialog.show();
                                    } else {
                                        AdManager.INSTANCE.showInterstitial(this, new AdFinishedListener() {
                                            @Override
                                            public void onFinished() {
                                                MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), TranslationActivity.class));
                                            }
                                        });
                                    }
                                    return;
                                } else if (viewId == null || viewId != R.id.llArt) {
                                    return;
                                } else {
                                    KeyboardUtilsKt.pressBounce(artIcon);
                                    AdManager.INSTANCE.showInterstitial(this, new AdFinishedListener() {
                                        @Override
                                        public void onFinished() {
                                            MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), ArtActivity.class));
                                        }
                                    });
                                    return;
                                }
                            } else {
                                // The remove-ads drawer row closes the drawer and opens the
                                // purchase screen through the shared intent.
                                drawerLayout.closeDrawer(sliderDrawer, true);
                                intent = new Intent(getApplicationContext(), RemoveAdsPurchaseActivity.class);
                            }
                        } else {
                            drawerLayout.closeDrawer(sliderDrawer, true);
                            // Rate Us opens the store link string with the package name appended,
                            // as an ACTION_VIEW intent.
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getString(R.string.play_store_link) + "com.arabickeyboard.arabiclanguage.keyboard.easytyping"));
                        }
                    } else {
                        drawerLayout.closeDrawer(sliderDrawer, true);
                        // The text to share is the share message, a blank line, then the same
                        // store link plus package name used by Rate Us.
                        String shareBody = getString(R.string.share_message) + "\n\n" + getString(R.string.play_store_link) + "com.arabickeyboard.arabiclanguage.keyboard.easytyping";
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType(getString(R.string.text_plain));
                        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // Wrapped in a chooser, so the user picks the target app each time instead
                        // of a remembered default being used.
                        intent = Intent.createChooser(intent, getString(R.string.share_using));
                    }
                } else {
                    drawerLayout.closeDrawer(sliderDrawer, true);
                    intent = new Intent(getApplicationContext(), TopAppsActivity.class);
                }
                // Single start point for the four drawer branches that set intent.
                startActivity(intent);
                return;
            }
            // The toolbar remove-ads icon behaves like the drawer row: it closes the drawer, then
            // opens the same purchase screen.
            drawerLayout.closeDrawer(sliderDrawer, true);
            startActivity(new Intent(getApplicationContext(), RemoveAdsPurchaseActivity.class));
            return;
        }
        // Only the menu icon id reaches this line.
        drawerLayout.openDrawer(sliderDrawer, true);
    }

    /**
     * setContentView must precede every findViewById below; the update check runs before the views
     * are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorHeader));

        checkNewAppVersionState();

        // The native ad is placed in llNativeContainer; the txtNoSpace view is passed along with
        // it.
        AdManager.INSTANCE.showNativeAd(this,
                (LinearLayout) findViewById(R.id.llNativeContainer),
                (TextView) findViewById(R.id.txtNoSpace));
        adLayout = findViewById(R.id.rlAdLayout);
        themesLayout = findViewById(R.id.llThemes);
        dictionaryLayout = findViewById(R.id.llDictionary);
        settingLayout = findViewById(R.id.llSetting);
        fancyTextLayout = findViewById(R.id.llFancyText);
        translateLayout = findViewById(R.id.llTranslate);
        artLayout = findViewById(R.id.llArt);
        themesLayout.setOnClickListener(this);
        dictionaryLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        fancyTextLayout.setOnClickListener(this);
        translateLayout.setOnClickListener(this);
        artLayout.setOnClickListener(this);

        themesIcon = findViewById(R.id.ivThemes);
        dictionaryIcon = findViewById(R.id.ivDictionary);
        settingIcon = findViewById(R.id.ivSetting);
        fancyTextIcon = findViewById(R.id.ivFancyText);
        translateIcon = findViewById(R.id.ivTranslate);
        artIcon = findViewById(R.id.ivArt);

        menuIcon = findViewById(R.id.ivMenu);
        removeAdsIcon = findViewById(R.id.ivRemoveAds);
        menuIcon.setOnClickListener(this);
        removeAdsIcon.setOnClickListener(this);

        mainLayout = findViewById(R.id.llMainLayout);
        sliderDrawer = findViewById(R.id.llSliderDrawer);
        drawerLayout = findViewById(R.id.drawerLayout);
        appVersionText = findViewById(R.id.tvAppVersion);
        // The version label is built from the arg_version format with the literal "1.1", not read
        // from the package.
        appVersionText.setText(getString(R.string.arg_version, "1.1"));

        topAppsDrawer = findViewById(R.id.rlTopAppsDrawer);
        shareAppDrawer = findViewById(R.id.rlShareAppDrawer);
        rateUsDrawer = findViewById(R.id.rlRateUsDrawer);
        removeAdsUpView = findViewById(R.id.vRemoveAdsUp);
        removeAdsDrawer = findViewById(R.id.rlRemoveAdsDrawer);
        aboutUsDrawer = findViewById(R.id.rlAboutUsDrawer);

        topAppsDrawer.setOnClickListener(this);
        shareAppDrawer.setOnClickListener(this);
        rateUsDrawer.setOnClickListener(this);
        removeAdsDrawer.setOnClickListener(this);
        aboutUsDrawer.setOnClickListener(this);

        // Ensures the screen opens with the drawer shut.
        drawerLayout.closeDrawer(sliderDrawer, true);
        // The toggle gets the activity twice plus the open and closed label strings, and is then
        // registered as the drawer's listener.
        MainDrawerToggle mainDrawerToggle = new MainDrawerToggle(this, this,
                drawerLayout, R.string.drawer_opened, R.string.drawer_closed);
        drawerLayout.setDrawerListener(mainDrawerToggle);
    }

    /**
     * Shows the update dialog only when AppManage.appUpdateStatus equals 1 and hasNewVersion
     * reports true for this app's version name; otherwise it does nothing. The dialog is left
     * cancelable.
     */
    private void checkNewAppVersionState() {
        if (AppManage.appUpdateStatus == 1 && AppManage.hasNewVersion(getAppVersionName())) {
            // The FullWidth_Dialog style is applied at construction, before any window change.
            Dialog dialog = new Dialog(this, R.style.FullWidth_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                // A full-width dialog whose height fits its content.
                window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setContentView(R.layout.dialog_update);
            ImageView img = dialog.findViewById(R.id.img);
            // The layout holds two image slots; this screen shows img with the update drawable and
            // hides img1.
            img.setVisibility(View.VISIBLE);
            View img1 = dialog.findViewById(R.id.img1);
            img1.setVisibility(View.GONE);
            TextView txtMsg = dialog.findViewById(R.id.txtMsg);
            txtMsg.setText(getString(R.string.app_update_message));
            img.setImageDrawable(getDrawable(R.drawable.update_img));
            TextView txtTitle = dialog.findViewById(R.id.txtTitle);
            // The title reads "Update " followed by the app name string.
            txtTitle.setText("Update " + getString(R.string.app_name));
            TextView txtUpdate = dialog.findViewById(R.id.txtUpdate);
            txtUpdate.setText(getString(R.string.update_now));
            // The update button is handled by PlayStoreClickListener; nothing here dismisses the
            // dialog.
            txtUpdate.setOnClickListener(new PlayStoreClickListener(this));
            dialog.show();
        }
    }

    /**
     * Runs on every return to this screen, so a change to the stored premium flag made elsewhere
     * shows up when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        preferences = new ThemePrefs(getApplicationContext());
        SharedPreferences sharedPreferences = preferences.preferences;
        isPremium = sharedPreferences.getBoolean("is_premium", false);
        // The ad area, toolbar icon, the view above the drawer row and the drawer row are always
        // toggled together, so none of them stays visible on its own.
        if (isPremium) {
            adLayout.setVisibility(View.GONE);
            removeAdsIcon.setVisibility(View.GONE);
            removeAdsUpView.setVisibility(View.GONE);
            removeAdsDrawer.setVisibility(View.GONE);
        } else {
            adLayout.setVisibility(View.VISIBLE);
            removeAdsIcon.setVisibility(View.VISIBLE);
            removeAdsUpView.setVisibility(View.VISIBLE);
            removeAdsDrawer.setVisibility(View.VISIBLE);
        }
        // Send the user to the keyboard chooser while the current default input is not this keyboard
        if (!Intrinsics.areEqual(ComponentName.unflattenFromString(Settings.Secure.getString(
                getContentResolver(), getString(R.string.for_default_input))), new ComponentName(
                getApplicationContext(), getString(R.string.for_enable_switch_check)))) {
            // Intrinsics.areEqual treats null safely: if the secure setting is missing or cannot
            // be unflattened, the result is null, which is unequal to this keyboard's component,
            // so the chooser screen opens. The check repeats on every resume until the two match.
            startActivity(new Intent(getApplicationContext(), ChooseKeyboardActivity.class));
        }
    }

}
