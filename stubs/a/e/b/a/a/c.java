// Stand-in for Google Mobile Ads' native ad loader (obfuscated name): loads nothing.
package a.e.b.a.a;

import android.content.Context;

import a.e.b.a.h.a.ow1;

public class c {
    public final Context a_5;
    public final ow1 b;

    public c(Context context, ow1 loader) { a_5 = context; b = loader; }
}
