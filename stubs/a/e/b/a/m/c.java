// Stand-in for Play services' OnCompleteListener (obfuscated name).
package a.e.b.a.m;

public interface c {
    void a(i_2<?> task);
}
