/*
 * Keeps the keyboard theme number in the KeyboardPref preferences, the same file AdManager reads
 * is_premium from.
 */
package app.core.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ThemePrefs {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public ThemePrefs(Context context) {
        this.preferences = context.getSharedPreferences("KeyboardPref", 0);
        this.editor = this.preferences.edit();
    }

    public void setThemeType(int themeType) {
        // commit writes synchronously; themeType reads as 0 until it is first set.
        this.editor.putInt("themeType", themeType).commit();
    }

    public int getThemeType() {
        return this.preferences.getInt("themeType", 0);
    }
}
