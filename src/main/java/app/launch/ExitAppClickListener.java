/*
 * Click listener that closes its dialog, shows an interstitial ad, and finishes every activity of
 * the task once the ad reports it has finished.
 */
package app.launch;

import android.app.Dialog;
import android.view.View;

import com.aldavik.arabickeybaord.activities.MainActivity;

import app.ads.AdFinishedListener;
import app.ads.AdManager;

public final class ExitAppClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();

        AdManager.INSTANCE.showInterstitial(this.activity, new AdFinishedListener() {
            @Override
            public void onFinished() {
                // The activities are finished only from this callback, so the app stays open until
                // the ad manager calls it.
                activity.finishAffinity();
            }
        });
    }


    public final Dialog dialog;

    public final MainActivity activity;

    public ExitAppClickListener(MainActivity activity, Dialog dialog) {
            super();
            this.activity = activity;
            this.dialog = dialog;
    }

}
