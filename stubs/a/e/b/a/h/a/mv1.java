// Stand-in for Google Mobile Ads' request converter (obfuscated name): passes the request through.
package a.e.b.a.h.a;

import android.content.Context;

public class mv1 {
    public static ey1 a(Context context, ey1 request) { return request; }
}
