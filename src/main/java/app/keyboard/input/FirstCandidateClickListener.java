/*
 * On a tap, commits the first web suggestion with a trailing space. It marks the space suggestion
 * as used and clears the current word. The last word of the text before the cursor is passed along
 * to PrefKeys.commitSuggestion.
 */
package app.keyboard.input;

import android.view.View;

import app.util.PrefKeys;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class FirstCandidateClickListener implements View.OnClickListener {
    public final SimpleIME ime;

    public FirstCandidateClickListener(SimpleIME simpleIME) {
        this.ime = simpleIME;
    }

    @Override
    public final void onClick(View view) {
        SimpleIME simpleIME = this.ime;
        SimpleIME.spaceSuggestionUsed = true;
        String textBeforeCursor = PrefKeys.textBeforeCursor(simpleIME, 1024, 0);
        String lastWord = PrefKeys.lastWord(textBeforeCursor, " ", 1);
        SimpleIME.currentWord = "";
        PrefKeys.commitSuggestion(PrefKeys.currentConnection(simpleIME, false), simpleIME.webSuggestions.get(0), " ", simpleIME, lastWord);
    }
}
