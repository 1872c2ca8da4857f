// Stand-in for Google Mobile Ads' native options wrapper (obfuscated name): plain.
package a.e.b.a.h.a;

public class r {
    public r(a.e.b.a.a.n.c options) {}
}
