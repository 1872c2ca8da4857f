// Stand-in for ML Kit's image utilities (obfuscated name): c = YV12 to NV21 bytes, a = bitmap to JPEG bytes.
package a.e.b.a.h.g;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class s4 {
    public static byte[] c(byte[] yv12) {
        byte[] out = new byte[yv12.length];
        int y = yv12.length * 2 / 3, q = y / 4;
        System.arraycopy(yv12, 0, out, 0, y);
        for (int i = 0; i < q; i++) {
            out[y + 2 * i] = yv12[y + i];
            out[y + 2 * i + 1] = yv12[y + q + i];
        }
        return out;
    }

    public static byte[] a(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? out.toByteArray() : null;
    }
}
