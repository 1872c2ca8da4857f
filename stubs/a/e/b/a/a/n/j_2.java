// Stand-in for Google Mobile Ads' native ad (obfuscated name): type only, none is ever made by a load.
package a.e.b.a.a.n;

public class j_2 {}
