// Stand-in for ML Kit's app context (obfuscated name): a() = persistence key, d = component registry.
package a.e.c;

public final class c {
    private static final c INSTANCE = new c();
    public final D d = new D();

    public static c b() { return INSTANCE; }

    public String a() { return "[DEFAULT]"; }

    public static final class D {
        private a.e.c.m.c.a_2 vision;

        // The only component asked for is the vision entry point.
        public synchronized <T> T a(Class<T> type) {
            if (vision == null) vision = new a.e.c.m.c.a_2();
            // Any other type throws ClassCastException here, while Firebase's registry serves
            // every registered component.
            return type.cast(vision);
        }
    }
}
