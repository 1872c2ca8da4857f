// Stand-in for Google Mobile Ads' loader-builder factory (obfuscated name): hands out a builder that loads nothing.
package a.e.b.a.h.a;

import android.content.Context;

public class cw1 {
    public cw1(vv1 factory, Context context, String adUnitId, b8 adapterCreator) {}
    public Object b(Context context, boolean remote) { return new ow1(); }
}
