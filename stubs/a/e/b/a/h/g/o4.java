// Stand-in for ML Kit's cloud recognition request (obfuscated name): image bytes, scale, features, options.
package a.e.b.a.h.g;

import java.util.List;

public final class o4 {
    public final byte[] a;
    public final Float b;
    public final List<?> c;
    public final Object d;

    public o4(byte[] image, Float scale, List<?> features, Object options) { a = image; b = scale; c = features; d = options; }
}
