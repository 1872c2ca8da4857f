// Stand-in for the ad SDK's retry button listener: once the network is back, closes the dialog and moves on.
package app.ads.sdk;

import android.app.Dialog;
import android.view.View;

import com.aldavik.arabickeybaord.activities.SplashScreenActivity;

public class RetryClickListener implements View.OnClickListener {
    private final SplashScreenActivity activity;
    private final Dialog dialog;
    private final SplashCallback callback;

    public RetryClickListener(SplashScreenActivity activity, Dialog dialog, SplashCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isNetworkAvailable()) return;
        activity.isOnline = true;
        dialog.dismiss();
        callback.onSkip();
    }
}
