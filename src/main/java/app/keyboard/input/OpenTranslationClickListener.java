/*
 * Starts the translation activity from the keyboard service when tapped. It then switches the
 * shared static views back from the menu to the keys.
 */
package app.keyboard.input;

import android.content.Intent;
import android.view.View;

import com.aldavik.arabickeybaord.activities.TranslationActivity;
import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class OpenTranslationClickListener implements View.OnClickListener {
    public final SimpleIME ime;

    public OpenTranslationClickListener(SimpleIME simpleIME) {
        this.ime = simpleIME;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.ime.getApplicationContext(), TranslationActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the input method
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.ime.startActivity(intent);
        // The menu is hidden and the keyboard shown, the same pair of static views that
        // ToggleKeyboardClickListener swaps between.
        SimpleIME.menuLayout.setVisibility(View.GONE);
        SimpleIME.keyboardView.setVisibility(View.VISIBLE);
    }
}
