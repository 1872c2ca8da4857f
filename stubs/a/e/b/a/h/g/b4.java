// Stand-in for ML Kit's usage logger (obfuscated name): logs the feature used.
package a.e.b.a.h.g;

import android.util.Log;

public final class b4 {
    public static b4 a(Object context, int kind) { return new b4(); }

    public void b(Object event, w2 feature) { Log.d("MLKit", "feature " + feature); }
}
