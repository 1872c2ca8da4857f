// Stand-in for ML Kit's FirebaseVisionImage (obfuscated name): a bitmap image (a_5), with the buffer (b),
// metadata (c), built frame (d) and timestamp (f) fields the caller reads.
package a.e.c.m.c.e;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.nio.ByteBuffer;

import a.e.b.a.h.g.s4;

public final class a_2 {
    public Bitmap a_5;
    public ByteBuffer b;
    public b c;
    public a.e.b.a.n.b d;
    public long f = SystemClock.elapsedRealtime();

    public a_2(Bitmap bitmap) { a_5 = bitmap; }

    public Bitmap c() { return a_5; }

    public byte[] b(boolean unused) { return s4.a(c()); }
}
