// Stand-in for the ad SDK's AppManage: reads the more-apps list and update flag from the "ad_pref"
// preferences the SDK's config would fill ("more_apps" JSON array, "app_updateAppDialogStatus", "app_versionName").
package adsdk.manage;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class AppManage {
    public static int appUpdateStatus;
    private static String latestVersion = "";
    private final SharedPreferences prefs;

    private AppManage(Context context) {
        prefs = context.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        appUpdateStatus = prefs.getInt("app_updateAppDialogStatus", 0);
        latestVersion = prefs.getString("app_versionName", "");
    }

    public static AppManage getInstance(Context context) {
        return new AppManage(context);
    }

    public static boolean hasNewVersion(String versionName) {
        return !latestVersion.isEmpty() && !latestVersion.equals(versionName);
    }

    public ArrayList<MoreAppData> getMoreAppList() {
        ArrayList<MoreAppData> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("more_apps", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                MoreAppData app = new MoreAppData();
                app.appName = o.optString("appName");
                app.appDescription = o.optString("appDescription");
                app.appLogo = o.optString("appLogo");
                app.packageName = o.optString("packageName");
                list.add(app);
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }
}
