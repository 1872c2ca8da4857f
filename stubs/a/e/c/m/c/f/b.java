// Stand-in for ML Kit's FirebaseVisionText (obfuscated name): b = the recognized text.
package a.e.c.m.c.f;

public final class b {
    public final String b;

    public b(String text) { b = text; }
}
