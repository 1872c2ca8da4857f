// Stand-in for Google Mobile Ads' internal type vv1 (obfuscated name): plain.
package a.e.b.a.h.a;

public class vv1 {}
