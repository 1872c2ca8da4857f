// Stand-in for ML Kit's logger (obfuscated name).
package a.e.b.a.h.i;

import android.util.Log;

public final class j3 {
    public static final j3 b = new j3();

    public void b(String tag, String message) { Log.d(tag, message); }
}
