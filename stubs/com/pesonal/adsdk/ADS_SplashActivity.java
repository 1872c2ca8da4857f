// Stand-in for the ad SDK's base activity: network check, app version, retry state, config URL base
// (system property "adsdk.config.url", default a local address); loads the SDK's AppManage state on create.
package com.pesonal.adsdk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import adsdk.manage.AppManage;

public class ADS_SplashActivity extends AppCompatActivity {
    public boolean needInternet;
    public boolean isOnline = true;
    public Handler retryHandler;
    public Runnable retryRunnable;
    public String encodedText = System.getProperty("adsdk.config.url", "http://127.0.0.1/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManage.getInstance(this);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public int loadCode() {
        return packageInfo().versionCode;
    }

    public String getAppVersionName() {
        return packageInfo().versionName;
    }
}
