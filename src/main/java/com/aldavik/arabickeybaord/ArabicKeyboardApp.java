/*
 * Sets up process-wide state once at start. onCreate publishes the application and a ThemePrefs in
 * static fields, creates the billing client, and loads the two fancy-text string arrays into
 * lists. Code that reads these statics sees real values only after onCreate has run.
 */
package com.aldavik.arabickeybaord;

import android.app.Application;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.billing.BillingClient;
import app.core.prefs.ThemePrefs;

/** The application: shared theme prefs, the billing client and the fancy-text lists. */
public class ArabicKeyboardApp extends Application {
    public static ArabicKeyboardApp instance;
    public static ThemePrefs themePrefs;
    public static ArrayList<String> previewTexts = new ArrayList<>();
    public static ArrayList<String> artPreviews = new ArrayList<>();
    public BillingClient billing;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        themePrefs = new ThemePrefs(this);
        billing = new BillingClient(this, new PublicKeyProvider());
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list; the copy can
        // grow and shrink.
        previewTexts = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.fancy_decorative_texts)));
        artPreviews = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.fancy_ascii_texts)));
    }
}
