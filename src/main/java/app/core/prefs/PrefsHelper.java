/*
 * Reads and writes ints and booleans in the app's private preferences file, named by the
 * app_pref_name string, and opens that file lazily on first use.
 */
package app.core.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

public class PrefsHelper {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public static final PrefsHelper INSTANCE = new PrefsHelper();

    public int getInt(String key, int defValue, Context context) {

        // The file is opened once, from the first caller's context, and is then reused by every
        // later call on this instance, including calls through INSTANCE.
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }

        return preferences.getInt(key, defValue);
    }

    /**
     * A null value fails when unboxed.
     */
    @SuppressLint("CommitPrefEdits")
    public void putBoolean2(String key, Boolean value, Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        // Each write takes a new editor, and apply saves in the background, so a read right after
        // sees the new value while the disk write may come later.
        editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();

    }

    public void putInt2(String key, int value, Context context) {

        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        editor = preferences.edit();

        editor.putInt(key, value);
        editor.apply();

    }
}
