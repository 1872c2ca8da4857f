// Stand-in for Google Mobile Ads' internal type b8 (obfuscated name): plain.
package a.e.b.a.h.a;

public class b8 {}
