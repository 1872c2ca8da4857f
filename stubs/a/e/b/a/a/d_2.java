// Stand-in for Google Mobile Ads' ad request and its builder (obfuscated names): plain.
package a.e.b.a.a;

import a.e.b.a.h.a.ey1;

public class d_2 {
    public final ey1 a = new ey1();

    public static class a_2 {
        public d_2 a() { return new d_2(); }
    }
}
