/*
 * Static helpers for the keyboard service: read text before the cursor, cut out the last word,
 * show or hide the suggestion row while getting the connection, and swap a word for a chosen
 * suggestion. Small builders form prefixed strings and numbered keys.
 */
package app.util;

import android.view.inputmethod.InputConnection;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

/**
 * Text helpers for the suggestion listeners and the theme unlock keys.
 */
public final class PrefKeys {
    private PrefKeys() {
    }

    public static String textBeforeCursor(SimpleIME ime, int n, int flags) {
        // n is the number of chars asked for, and flags go to the connection unchanged.
        return ime.getCurrentInputConnection().getTextBeforeCursor(n, flags).toString();
    }

    // the last word of s: what follows the last sep, skipping k characters
    public static String lastWord(String s, String sep, int k) {
        // Example: ("hello world", " ", 1) gives "world". Without the separator, lastIndexOf gives
        // -1, so k = 1 returns the whole string.
        return s.substring(s.lastIndexOf(sep) + k);
    }

    // the IME's connection; the suggestion row is shown or hidden as asked
    public static InputConnection currentConnection(SimpleIME ime, boolean suggestionsVisible) {
        // The row is set before the connection is returned, on every call.
        ime.setSuggestionVisible(suggestionsVisible);
        return ime.getCurrentInputConnection();
    }

    // replaces lastWord before the cursor (ic is the IME's connection) with chip followed by sep
    public static void commitSuggestion(InputConnection ic, String chip, String sep, SimpleIME ime, String lastWord) {
        // The separator follows the chip, so ("كتاب", " ") puts "كتاب " in place of lastWord.
        ime.replaceWord(chip + sep, lastWord);
    }

    public static String join(String prefix, int n) {
        // Example: ("theme_", 3) gives "theme_3".
        return prefix + n;
    }

    public static StringBuilder builder(String prefix) {
        return new StringBuilder(prefix);
    }
}
