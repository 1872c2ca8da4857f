/*
 * From the no-internet overlay, opens the system settings screen as a new task, since the input
 * method service is not an activity. It then removes that overlay view.
 */
package app.keyboard.input;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class OpenSettingsClickListener implements View.OnClickListener {
    public final SimpleIME ime;
    public final WindowManager windowManager;
    public final View view;

    public OpenSettingsClickListener(SimpleIME simpleIME, WindowManager windowManager, View view) {
        this.ime = simpleIME;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.ime.startActivity(intent);
        // The stored overlay view is removed, not the tapped button, so the whole dialog
        // disappears after settings opens.
        this.windowManager.removeView(this.view);
    }
}
