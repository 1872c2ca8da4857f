/*
 * Swaps the static menu layout and keyboard view when tapped. It keeps no state, so one shared
 * instance serves every button.
 */
package app.keyboard.input;

import android.view.View;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class ToggleKeyboardClickListener implements View.OnClickListener {
    public static final ToggleKeyboardClickListener INSTANCE = new ToggleKeyboardClickListener();

    @Override
    public final void onClick(View view) {
        // Exactly one of menu and keyboard shows.
        if (SimpleIME.menuLayout.getVisibility() == View.GONE) {
            SimpleIME.menuLayout.setVisibility(View.VISIBLE);
            SimpleIME.keyboardView.setVisibility(View.GONE);
            return;
        }
        // Any visibility other than GONE, including INVISIBLE, counts as shown, so the menu is
        // hidden and the keyboard brought back.
        SimpleIME.menuLayout.setVisibility(View.GONE);
        SimpleIME.keyboardView.setVisibility(View.VISIBLE);
    }
}
