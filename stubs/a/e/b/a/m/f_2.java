// Stand-in for Play services' OnSuccessListener (obfuscated name).
package a.e.b.a.m;

public interface f_2<T> {
    void a(T result);
}
