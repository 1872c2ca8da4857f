// Stand-in for the ad SDK's config error listener: skips on, unless the retry dialog waits for the network.
package app.ads.sdk;

import android.app.Dialog;

import com.aldavik.arabickeybaord.activities.SplashScreenActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ConfigErrorListener implements Response.ErrorListener {
    private final SplashScreenActivity activity;
    private final SplashCallback callback;

    public ConfigErrorListener(SplashScreenActivity activity, Dialog dialog, SplashCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.isOnline) callback.onSkip();
    }
}
