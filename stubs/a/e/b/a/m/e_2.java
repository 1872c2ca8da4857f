// Stand-in for Play services' OnFailureListener (obfuscated name).
package a.e.b.a.m;

public interface e_2 {
    void d(Exception e);
}
