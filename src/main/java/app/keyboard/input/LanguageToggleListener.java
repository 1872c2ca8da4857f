/*
 * On tap, switches the input language between Arabic and English, except in numeric mode, and then
 * updates the header. The button shows label_english after a switch to Arabic and label_arabic
 * after a switch to English. The fast-type toggle and the English suggestion bar are hidden or
 * shown to match the button.
 */
package app.keyboard.input;

import android.view.View;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class LanguageToggleListener implements View.OnClickListener {
    public final SimpleIME ime;

    public LanguageToggleListener(SimpleIME simpleIME) {
        this.ime = simpleIME;
    }

    @Override
    public final void onClick(View view) {
        SimpleIME simpleIME = this.ime;
        if (!simpleIME.numericMode) {
            if (simpleIME.inputLanguage == 1) {
                simpleIME.switchToArabic(-14);
                showLanguage(R.string.label_english);
            } else {
                simpleIME.switchToEnglish(-15);
                showLanguage(R.string.label_arabic);
            }
        }
    }

    /** Sets the header after a switch, as the language keys -14 and -15 do too: the button's label and fast type. */
    public final void showLanguage(int label) {
        SimpleIME simpleIME = this.ime;
        simpleIME.switchLanguageButton.setText(label);

        // Relies on label_english reading exactly "English", which follows a switch to Arabic.
        if (simpleIME.switchLanguageButton.getText().equals("English")) {
            if (SimpleIME.fastTypeEnabled) {
                SimpleIME.fastTypeEnabled = false;
            }
            // GONE removes both views from the layout rather than only hiding them.
            simpleIME.fastTypeToggle.setVisibility(View.GONE);
            simpleIME.englishSuggestionBar.setVisibility(View.GONE);
            return;
        }
        // Restores fast typing from the toggle's checked state. The English branch cleared only
        // the flag and left the toggle alone, so the user's choice comes back.
        SimpleIME.fastTypeEnabled = simpleIME.fastTypeToggle.isChecked();
        simpleIME.fastTypeToggle.setVisibility(View.VISIBLE);
        simpleIME.englishSuggestionBar.setVisibility(View.VISIBLE);
    }
}
