// Stand-in for Google Mobile Ads' listener wrapper g2 (obfuscated name): plain.
package a.e.b.a.h.a;

public class g2 {
    public g2(Object listener) {}
}
