// Stand-in for Google Mobile Ads' internal client holder (obfuscated name): plain.
package a.e.b.a.h.a;

public class gw1 {
    public static final gw1 i = new gw1();
    public final vv1 b = new vv1();
}
