/*
 * On a tap, commits the text shown in arabicSuggestion2 plus a space. It marks the space
 * suggestion as used and passes the last word of the text before the cursor along.
 */
package app.keyboard.input;

import android.view.View;

import app.util.PrefKeys;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class TertiarySuggestionClickListener implements View.OnClickListener {
    public final SimpleIME ime;

    public TertiarySuggestionClickListener(SimpleIME simpleIME) {
        this.ime = simpleIME;
    }

    @Override
    public final void onClick(View view) {
        SimpleIME simpleIME = this.ime;
        SimpleIME.spaceSuggestionUsed = true;
        String textBeforeCursor = PrefKeys.textBeforeCursor(simpleIME, 1024, 0);
        String lastWord = PrefKeys.lastWord(textBeforeCursor, " ", 1);
        // currentWord is cleared first, so the commit runs with no typed word recorded.
        SimpleIME.currentWord = "";
        PrefKeys.commitSuggestion(PrefKeys.currentConnection(simpleIME, false), (String) simpleIME.arabicSuggestion2.getText(), " ", simpleIME, lastWord);
    }
}
