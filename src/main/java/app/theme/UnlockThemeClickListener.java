/*
 * Handles the unlock button of a theme dialog: it closes the dialog, then unlocks theme themeIndex
 * either at once or once the ad flow reports back. Unlocking marks the item in the adapter's
 * themes list, stores a theme_unlock flag for that index in MyPref, and refreshes the whole
 * adapter so the premium badge disappears. AnimatedThemeAdapter reads that flag with a key from
 * PrefKeys.join, so it and PrefKeys.builder plus the index here must produce the same string.
 */
package app.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.ads.sdk.AdController;
import app.ads.AdManager;
import app.ads.ConsentListenerAdapter;
import app.ads.ResultListener;
import app.core.prefs.ThemePrefs;
import app.util.PrefKeys;
import kotlin.jvm.internal.Intrinsics;

public final class UnlockThemeClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AnimatedThemeAdapter adapter;
    public final Dialog dialog;
    public final int themeIndex;

    public UnlockThemeClickListener(AnimatedThemeAdapter animatedThemeAdapter, Dialog dialog, Activity activity, int index) {
        this.adapter = animatedThemeAdapter;
        this.dialog = dialog;
        this.activity = activity;
        this.themeIndex = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog is closed first, so it is gone whether or not the unlock succeeds.
        this.dialog.dismiss();
        Activity activity = this.activity;
        ResultListener listener = new ResultListener() {
            @Override
            public void onResult(boolean unlocked, boolean rewarded) {
                // Either flag is enough; the premium path passes true and false and still unlocks,
                // while both false leaves the theme locked and the preferences untouched.
                if (rewarded || unlocked) {
                    UnlockThemeClickListener unlockThemeClickListener = UnlockThemeClickListener.this;
                    // The in-memory item is also marked, and binding uses it as the default when
                    // the stored key is missing.
                    unlockThemeClickListener.adapter.themes.get(unlockThemeClickListener.themeIndex).unlocked = true;
                    SharedPreferences sharedPreferences = UnlockThemeClickListener.this.activity.getSharedPreferences("MyPref", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    StringBuilder key = PrefKeys.builder("theme_unlock");
                    key.append(UnlockThemeClickListener.this.themeIndex);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the rebind below already sees true.
                    edit.putBoolean(key.toString(), true).apply();
                    // A full refresh rebinds every row, which hides this theme's badge and
                    // refreshes each row's listener position.
                    UnlockThemeClickListener.this.adapter.notifyDataSetChanged();
                }
            }
        };
        // Premium users unlock at once; everyone else goes through the ad first.
        if (AdManager.isPremium = (AdManager.prefs = new ThemePrefs(activity)).preferences.getBoolean("is_premium", false)) {
            listener.onResult(true, false);
        } else {
            // In this branch the theme unlocks only when the ad flow calls the wrapped listener
            // back.
            AdController.getInstance(activity).show(true, new ConsentListenerAdapter(listener));
        }
    }
}
