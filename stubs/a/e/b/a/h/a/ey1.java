// Stand-in for Google Mobile Ads' internal type ey1 (obfuscated name): plain.
package a.e.b.a.h.a;

public class ey1 {}
