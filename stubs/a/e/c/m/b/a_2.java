// Stand-in for ML Kit's natural-language component holder (obfuscated name): hands out translators.
package a.e.c.m.b;

import java.util.function.Supplier;

import a.e.c.m.b.d.c;
import a.e.c.m.b.d.d_2;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    public final Supplier<F> c_3 = F::new;

    public static a_2 a() { return INSTANCE; }

    public static final class F {
        public c c(d_2 options) { return new c(options); }
    }
}
