// Stand-in for ML Kit's FirebaseVisionTextRecognizer (obfuscated name): b = on-device (tesseract) recognizer,
// c = cloud recognizer; one cached per persistence key in d.
package a.e.c.m.c.f;

import java.util.HashMap;
import java.util.Map;

import a.e.b.a.h.g.p4;
import a.e.b.a.h.g.t4;

public final class c {
    public static final Map<String, c> d = new HashMap<>();
    public final t4 b;
    public final p4 c;

    // mode 1 = on-device, 2 = cloud
    public c(String key, Object cloudOptions, int mode) {
        b = mode == 1 ? new t4() : null;
        c = mode == 2 ? new p4() : null;
    }
}
