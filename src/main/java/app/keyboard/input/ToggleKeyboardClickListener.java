package app.keyboard.input;

import android.view.View;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

/**
 * Holds no state, so one shared instance serves every button.
 */
public final class ToggleKeyboardClickListener implements View.OnClickListener {
    public static final ToggleKeyboardClickListener INSTANCE = new ToggleKeyboardClickListener();

    @Override
    public final void onClick(View view) {
        // 8 is GONE and 0 is VISIBLE, so exactly one of menu and keyboard shows.
        if (SimpleIME.menuLayout.getVisibility() == 8) {
            SimpleIME.menuLayout.setVisibility(0);
            SimpleIME.keyboardView.setVisibility(8);
            return;
        }
        SimpleIME.menuLayout.setVisibility(8);
        SimpleIME.keyboardView.setVisibility(0);
    }
}
