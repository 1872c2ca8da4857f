// Stand-in for ML Kit's translator options (obfuscated name): a = source, b = target language (11 English, 1 Arabic).
package a.e.c.m.b.d;

public final class d_2 {
    public final int a, b;

    public d_2(Integer source, Integer target, Object unused) { a = source; b = target; }
}
