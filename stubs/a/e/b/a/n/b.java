// Stand-in for Mobile Vision's Frame (obfuscated name): a = metadata, b = image buffer, c = bitmap.
package a.e.b.a.n;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public final class b {
    public final M a = new M();
    public ByteBuffer b;
    public Bitmap c;

    public b(Object unused) {}

    // a width, b height, c timestamp, d rotation, e format
    public static final class M {
        public int a, b, d, e;
        public long c;
    }
}
