// Stand-in for ML Kit's on-device text recognizer (obfuscated name): b = tesseract's languages, c = its runner.
package a.e.b.a.h.g;

public final class t4 {
    public final String b = "eng+ara";
    public final q4 c = new q4();
}
