/*
 * Shapes Arabic text in one pass. Each letter's isolated form comes from a BASE table built once
 * by counting the forms of every letter. A letter's neighbours, with diacritics skipped, decide
 * whether it joins back and forward. The matching offset then picks the isolated, final, initial
 * or medial form. Lam followed by an alef becomes one ligature.
 */
package app.core.prefs;

/**
 * Arabic letters turned into their contextual presentation forms (isolated, final, initial, medial;
 * lam-alef ligatures); every other character is kept as it is.
 */
public class ArabicText {
    // Letters that join only to the previous letter (isolated and final forms only).
    private static final String RIGHT_JOINING = "\u0622\u0623\u0624\u0625\u0627\u0629\u062F\u0630\u0631\u0632\u0648\u0649";
    private static final String ALEFS = "\u0622\u0623\u0625\u0627";
    // First presentation form (isolated) of each letter U+0621..U+064A, in Arabic Presentation Forms-B.
    private static final char[] BASE = new char[0x64B - 0x621];

    static {
        // Each letter uses forms(c) codes: U+0621 uses one, so U+0622 starts at FE81. Being
        // right-joining, U+0622 uses two, so U+0623 starts at FE83. Chars with no forms add
        // nothing.
        char b = '\uFE80';
        for (char c = '\u0621'; c < '\u064B'; c++) {
            BASE[c - 0x621] = b;
            b += forms(c);
        }
    }

    public final String text;

    public ArabicText(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int n = forms(c);
            // Characters with no shaped forms, such as Latin letters, digits and diacritics, are
            // copied unchanged.
            if (n == 0) {
                out.append(c);
                continue;
            }
            int p = i - 1;
            while (p >= 0 && transparent(s.charAt(p))) p--;
            boolean before = p >= 0 && joinsNext(s.charAt(p));
            int x = i + 1;
            while (x < s.length() && transparent(s.charAt(x))) x++;
            // At the end of the text a space stands in, and a space never joins.
            char next = x < s.length() ? s.charAt(x) : ' ';
            int alef = ALEFS.indexOf(next);
            if (c == '\u0644' && alef >= 0) {
                // Two codes per alef, with the second used when the lam joins the previous letter.
                // Skipped diacritics are written after the ligature.
                out.append((char) ('\uFEF5' + 2 * alef + (before ? 1 : 0))).append(s, i + 1, x);
                // With the loop's i++, the alef is skipped.
                i = x;
                continue;
            }
            // Only dual-joining letters can join forward, and only to a joining letter or tatweel;
            // hamza, with one form, stops the join.
            boolean after = n == 4 && (forms(next) > 1 || next == '\u0640');
            // Offset 0 isolated, 1 final, 2 initial, 3 medial. Example: beh between two behs gets
            // BASE + 3.
            out.append((char) (BASE[c - 0x621] + (before ? (after ? 3 : 1) : (after ? 2 : 0))));
        }
        text = out.toString();
    }

    private static int forms(char c) {
        if (c == '\u0621') return 1;
        if ((c > '\u0621' && c <= '\u063A') || (c >= '\u0641' && c <= '\u064A')) return RIGHT_JOINING.indexOf(c) >= 0 ? 2 : 4;
        return 0;
    }

    private static boolean joinsNext(char c) {
        return forms(c) == 4 || c == '\u0640';
    }

    private static boolean transparent(char c) {
        return (c >= '\u064B' && c <= '\u065F') || c == '\u0670';
    }
}
