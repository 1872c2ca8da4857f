/*
 * Checks that ArabicText rewrites Arabic letters into their contextual presentation forms and
 * merges lam followed by alef into one ligature. It also checks that non-Arabic characters are
 * left as they are.
 */
package app.core.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArabicTextTest {
    @Test
    public void shapesJoiningFormsAndLamAlefAndKeepsOtherCharacters() {
        // "سلام": initial seen, final lam-alef ligature, isolated meem after the non-joining alef.
        assertEquals("\uFEB3\uFEFC\uFEE1", new ArabicText("\u0633\u0644\u0627\u0645").text);
        // Isolated lam-alef, then a Latin word, digits and punctuation unchanged.
        assertEquals("\uFEFB book 12!", new ArabicText("\u0644\u0627 book 12!").text);
    }
}
