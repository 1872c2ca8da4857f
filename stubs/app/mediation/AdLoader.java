// Stand-in for the ad SDK's native ad renderer: shows nothing.
package app.mediation;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;

import a.e.b.a.a.n.j_2;

public class AdLoader {
    public AdLoader(Context context) {}
    public void showAdmob(j_2 ad, LinearLayout container) {}
    public void showFacebook(NativeAd ad, LinearLayout container) {}
}
