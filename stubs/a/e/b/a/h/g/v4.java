// Stand-in for ML Kit's recognizer cache key (obfuscated name): the app context's persistence key.
package a.e.b.a.h.g;

public final class v4 {
    public static String a(a.e.c.c context) { return context.a(); }
}
