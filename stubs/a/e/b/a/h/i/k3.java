// Stand-in for ML Kit's task manager (obfuscated name): its lock and its model loader a_5.
package a.e.b.a.h.i;

public final class k3 {
    public final n3 a_5 = new n3();
}
