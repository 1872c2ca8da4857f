/*
 * On a tap, commits the text currently shown in arabicSuggestion7 followed by a space. It marks
 * the space suggestion as used and passes the last word before the cursor along.
 */
package app.keyboard.input;

import android.view.View;

import app.util.PrefKeys;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class QuaternarySuggestionClickListener implements View.OnClickListener {
    public final SimpleIME ime;

    public QuaternarySuggestionClickListener(SimpleIME simpleIME) {
        this.ime = simpleIME;
    }

    @Override
    public final void onClick(View view) {
        SimpleIME simpleIME = this.ime;
        SimpleIME.spaceSuggestionUsed = true;
        String textBeforeCursor = PrefKeys.textBeforeCursor(simpleIME, 1024, 0);
        String lastWord = PrefKeys.lastWord(textBeforeCursor, " ", 1);
        // The current word is reset before committing, so commitSuggestion sees an empty
        // currentWord.
        SimpleIME.currentWord = "";
        PrefKeys.commitSuggestion(PrefKeys.currentConnection(simpleIME, false), (String) simpleIME.arabicSuggestion7.getText(), " ", simpleIME, lastWord);
    }
}
