// Stand-in for EasyImage's Callbacks (obfuscated name): a = cancelled, c = image picked, b = error.
package j.a.a;

import java.io.File;

public abstract class a_2 {
    public void a(b source, int type) {}

    public abstract void c(File imageFile, b source, int type);

    public abstract void b(Exception e, b source, int type);
}
