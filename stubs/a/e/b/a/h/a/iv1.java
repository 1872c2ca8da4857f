// Stand-in for Google Mobile Ads' listener wrapper iv1 (obfuscated name): plain.
package a.e.b.a.h.a;

public class iv1 {
    public iv1(Object listener) {}
}
