/*
 * Range tests over the Arabic Unicode blocks, applied to single UTF-16 chars.
 */
package app.core.prefs;

/** Arabic script tests used by the dictionary page. */
public final class ArabicLetters {
    /** True for a character of the Arabic blocks (base, supplement, extended-A, presentation forms A and B). */
    public static boolean isArabic(char c) {
        return (c >= '\u0600' && c <= '\u06FF') || (c >= '\u0750' && c <= '\u077F') || (c >= '\u08A0' && c <= '\u08FF')
                || (c >= '\uFB50' && c <= '\uFDFF') || (c >= '\uFE70' && c <= '\uFEFF');
    }

    /** True when every character of s is Arabic. */
    public static boolean isAllArabic(String s) {
        for (int i = 0; i < s.length(); i++) {
            // A space or digit ends the scan, so "سلام عليكم" is false. An empty string is true.
            if (!isArabic(s.charAt(i))) return false;
        }
        return true;
    }
}
