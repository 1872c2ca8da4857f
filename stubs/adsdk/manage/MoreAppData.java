// Stand-in for the ad SDK's more-apps record.
package adsdk.manage;

public class MoreAppData {
    public String appName, appDescription, appLogo, packageName;
}
