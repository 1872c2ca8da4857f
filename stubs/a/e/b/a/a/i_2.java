// Stand-in for Google Mobile Ads' interstitial ad (obfuscated name): loads nothing, never ready.
package a.e.b.a.a;

import android.content.Context;

public class i_2 {
    public i_2(Context context) {}
    public void d(String adUnitId) {}
    public boolean a() { return false; }
    public void b(d_2 request) {}
    public void c(Object listener) {}
}
