/*
 * Switches fast typing on or off when a network is available, and otherwise shows an overlay
 * dialog about the missing connection. Online, it flips the static fastTypeEnabled flag, shows or
 * hides the English suggestion bar, clears the current word and stores langId in preferences.
 * Offline on API 23 or later, it first opens the overlay-permission screen if drawing over apps is
 * not allowed. Once that is granted, or on older versions, it turns fast typing off, unchecks the
 * toggle and adds a no-internet view whose buttons remove it again.
 */
package app.keyboard.input;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class LanguageToggleClickListener implements View.OnClickListener {
    public final SimpleIME ime;

    public LanguageToggleClickListener(SimpleIME simpleIME) {
        this.ime = simpleIME;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor;
        // Only this online branch changes the stored language; both offline branches force fast
        // typing off instead.
        if (this.ime.isNetworkAvailable()) {
            // Turning fast typing off hides the suggestions, shows the English bar and stores
            // langId 1. Turning it on hides the English bar and stores 2.
            if (SimpleIME.fastTypeEnabled) {
                SimpleIME.currentWord = "";
                this.ime.setSuggestionVisible(false);
                this.ime.englishSuggestionBar.setVisibility(View.VISIBLE);
                SimpleIME.fastTypeEnabled = false;
                editor = this.ime.prefs.edit();
                editor.putInt("langId", 1);
            } else {
                SimpleIME.fastTypeEnabled = true;
                SimpleIME.currentWord = "";
                this.ime.englishSuggestionBar.setVisibility(View.GONE);
                editor = this.ime.prefs.edit();
                editor.putInt("langId", 2);
            }
            // apply writes the chosen langId asynchronously; both branches share this single call.
            editor.apply();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 an overlay window needs the draw-over-apps permission. Without it, this
            // tap only opens that permission screen for this package and shows no dialog.
            if (!Settings.canDrawOverlays(this.ime.getApplicationContext())) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.ime.getPackageName()));
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.ime.startActivity(intent);
            } else {
                // The toggle is unchecked so it matches the flag, which is now false.
                SimpleIME.fastTypeEnabled = false;
                this.ime.fastTypeToggle.setChecked(false);
                // The window manager is kept so the dialog's buttons can later remove the same
                // view that is added here.
                WindowManager windowManager = (WindowManager) this.ime.getSystemService("window");
                WindowManager.LayoutParams layoutParams;
                // TYPE_APPLICATION_OVERLAY is required from API 26; earlier versions use
                // TYPE_PHONE. FLAG_NOT_FOCUSABLE keeps the dialog unfocusable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                } else {
                    layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                }
                // The view is inflated with a null parent because it becomes a top-level window,
                // not part of an existing layout.
                View dialogView = ((LayoutInflater) this.ime.getBaseContext().getSystemService("layout_inflater")).inflate(R.layout.dialog_nointernet, null);
                windowManager.addView(dialogView, layoutParams);
                // Both listeners get the window manager and dialog view, so either button removes
                // this exact overlay.
                dialogView.findViewById(R.id.tvClose).setOnClickListener(new DismissViewClickListener(windowManager, dialogView));
                dialogView.findViewById(R.id.tvSetting).setOnClickListener(new OpenSettingsClickListener(this.ime, windowManager, dialogView));
            }
        } else {
            // Before API 23 there is no runtime overlay check, so the dialog is added directly as
            // a TYPE_PHONE window.
            SimpleIME.fastTypeEnabled = false;
            this.ime.fastTypeToggle.setChecked(false);
            WindowManager windowManager = (WindowManager) this.ime.getSystemService("window");
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            View dialogView = ((LayoutInflater) this.ime.getBaseContext().getSystemService("layout_inflater")).inflate(R.layout.dialog_nointernet, null);
            windowManager.addView(dialogView, layoutParams);
            // On this path the close and settings buttons use RemoveViewListener and
            // OpenSettingsDialogClickListener instead.
            dialogView.findViewById(R.id.tvClose).setOnClickListener(new RemoveViewListener(windowManager, dialogView));
            dialogView.findViewById(R.id.tvSetting).setOnClickListener(new OpenSettingsDialogClickListener(this.ime, windowManager, dialogView));
        }
    }
}
