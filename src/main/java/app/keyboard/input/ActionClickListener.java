/*
 * Click handler that opens the input method's popup window on any tap; it ignores which view was
 * tapped.
 */
package app.keyboard.input;

import android.view.View;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class ActionClickListener implements View.OnClickListener {
    public final SimpleIME ime;

    public ActionClickListener(SimpleIME simpleIME) {
        this.ime = simpleIME;
    }

    @Override
    public final void onClick(View view) {
        this.ime.showPopupWindow();
    }
}
