// Stand-in for the ad SDK's retry timer: shows the retry dialog while the splash waits for the network.
package app.ads.sdk;

import android.app.Dialog;

import com.aldavik.arabickeybaord.activities.SplashScreenActivity;

public class RetryTimerTask implements Runnable {
    private final SplashScreenActivity activity;
    private final Dialog dialog;

    public RetryTimerTask(SplashScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!activity.isOnline) dialog.show();
    }
}
