/*
 * Handles a tap on the suggestion shown in arabicSuggestion3. It flags that a space suggestion was
 * used and takes the word PrefKeys.lastWord derives from up to 1024 characters before the cursor.
 * It then clears the shared current word and commits that suggestion's text with a space.
 */
package app.keyboard.input;

import android.view.View;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;
import app.util.PrefKeys;

public final class DoubleSpaceListener implements View.OnClickListener {
    public final SimpleIME ime;

    public DoubleSpaceListener(SimpleIME simpleIME) {
        this.ime = simpleIME;
    }

    @Override
    public final void onClick(View view) {
        SimpleIME simpleIME = this.ime;
        SimpleIME.spaceSuggestionUsed = true;
        // The previous word is read before currentWord is cleared and before the commit, so it
        // reflects the text as it stood before this tap.
        String lastWord = PrefKeys.lastWord(PrefKeys.textBeforeCursor(simpleIME, 1024, 0), " ", 1);
        SimpleIME.currentWord = "";
        PrefKeys.commitSuggestion(PrefKeys.currentConnection(simpleIME, false), (String) simpleIME.arabicSuggestion3.getText(), " ", simpleIME, lastWord);
    }
}
