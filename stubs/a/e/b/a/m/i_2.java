// Stand-in for Play services' Task (obfuscated name): the type results are handed around as; see i0.
package a.e.b.a.m;

public abstract class i_2<T> {}
