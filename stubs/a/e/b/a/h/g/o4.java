// Stand-in for ML Kit's cloud recognition request (obfuscated name): built from image bytes, scale, features,
// options; the cloud runner (q4) fails it unread.
package a.e.b.a.h.g;

import java.util.List;

public final class o4 {
    public o4(byte[] image, Float scale, List<?> features, Object options) {}
}
