// Stand-in for ML Kit's on-device recognition request (obfuscated name): b = the image's frame.
package a.e.b.a.h.g;

public final class u4 {
    public final a.e.b.a.n.b b;

    public u4(a.e.c.m.c.e.a_2 image, a.e.b.a.n.b frame) { b = frame; }
}
