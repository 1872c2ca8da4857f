// Stand-in for Google Mobile Ads' native ad options and builder (obfuscated names): plain.
package a.e.b.a.a.n;

public class c {
    public static class a_2 {
        public c a() { return new c(); }
    }
}
