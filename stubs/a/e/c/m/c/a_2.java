// Stand-in for ML Kit's FirebaseVision (obfuscated name): a_5 = its app context.
package a.e.c.m.c;

public final class a_2 {
    public final a.e.c.c a_5 = a.e.c.c.b();
}
