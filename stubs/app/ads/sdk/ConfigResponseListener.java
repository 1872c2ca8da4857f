// Stand-in for the ad SDK's config response listener: any answer counts as the config loaded.
package app.ads.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.aldavik.arabickeybaord.activities.SplashScreenActivity;
import com.android.volley.Response;

import org.json.JSONObject;

public class ConfigResponseListener implements Response.Listener<JSONObject> {
    private final SplashCallback callback;

    public ConfigResponseListener(SplashScreenActivity activity, SharedPreferences.Editor editor, Dialog dialog,
                                  SplashCallback callback, Context context, int code) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onConfigLoaded();
    }
}
