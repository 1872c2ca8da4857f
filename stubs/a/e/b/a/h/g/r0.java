// Stand-in for ML Kit's usage event builder (obfuscated name).
package a.e.b.a.h.g;

public final class r0 {
    public static r0 s() { return new r0(); }
}
