// Stand-in for ML Kit's model resource loader (obfuscated name): loads a translate model resource.
package a.e.b.a.h.i;

import a.e.c.m.b.d.g;

public final class n3 {
    public void a(g resource) { resource.a(); }
}
