// Stand-in for ML Kit's image metadata (obfuscated name): a width, b height, c rotation, d format.
package a.e.c.m.c.e;

public final class b {
    public final int a, b, c, d;

    public b(int width, int height, int rotation, int format, Object unused) {
        a = width; b = height; c = rotation; d = format;
    }
}
