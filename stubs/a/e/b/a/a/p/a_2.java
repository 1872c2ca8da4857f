// Stand-in for Play services' Preconditions/logging helper (obfuscated name): checks and warnings.
package a.e.b.a.a.p;

import android.util.Log;

public final class a_2 {
    public static <T> T i(T o, String message) {
        if (o == null) throw new NullPointerException(String.valueOf(message));
        return o;
    }

    public static void a(boolean ok) {
        if (!ok) throw new IllegalArgumentException();
    }

    public static void b(boolean ok, Object message) {
        if (!ok) throw new IllegalArgumentException(String.valueOf(message));
    }

    public static void F1(String message, Throwable t) { Log.w("Ads", message, t); }

    public static void z1(String message, Throwable t) { Log.w("Ads", message, t); }
}
