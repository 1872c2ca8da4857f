/*
 * Click handler that opens a stored URL through a VIEW intent, then dismisses the dialog it was
 * given and finishes the splash activity that owns that dialog.
 */
package app.launch;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.aldavik.arabickeybaord.activities.SplashScreenActivity;

public final class LinkDialogClickListener implements View.OnClickListener {
    public final SplashScreenActivity activity;
    public final Dialog dialog;
    public final String url;

    public LinkDialogClickListener(SplashScreenActivity activity, String url, Dialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
        this.dialog.dismiss();
        // Finishing comes after the start request, so the splash screen is closed once the link
        // has been handed off.
        this.activity.finish();
    }
}
