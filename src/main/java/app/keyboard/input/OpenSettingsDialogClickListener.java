/*
 * Opens the system settings screen from the no-internet overlay used on pre-API 23 devices, with
 * the new-task flag a service needs to start an activity. It then removes the overlay.
 */
package app.keyboard.input;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class OpenSettingsDialogClickListener implements View.OnClickListener {
    public final SimpleIME ime;
    public final WindowManager windowManager;
    public final View view;

    public OpenSettingsDialogClickListener(SimpleIME simpleIME, WindowManager windowManager, View view) {
        this.ime = simpleIME;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.ime.startActivity(intent);
        // The stored dialog view is the one removed, not the tapped view, so the whole overlay
        // goes away.
        this.windowManager.removeView(this.view);
    }
}
