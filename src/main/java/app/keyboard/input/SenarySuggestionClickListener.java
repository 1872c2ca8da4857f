package app.keyboard.input;

import android.view.View;

import app.common.text.util.PrefKeys;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class SenarySuggestionClickListener implements View.OnClickListener {
    public final SimpleIME ime;

    public SenarySuggestionClickListener(SimpleIME simpleIME) {
        this.ime = simpleIME;
    }

    @Override
    public final void onClick(View view) {
        SimpleIME simpleIME = this.ime;
        SimpleIME.spaceSuggestionUsed = true;
        String f = PrefKeys.readTextBeforeCursor(simpleIME, 1024, 0);
        String o = PrefKeys.extractLastWord(f, " ", 1);
        SimpleIME.currentWord = "";
        PrefKeys.replaceLastWord(PrefKeys.prepareConnection(simpleIME, false), (String) simpleIME.arabicSuggestion9.getText(), " ", simpleIME, o);
    }
}
