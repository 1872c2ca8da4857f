// Stand-in for ML Kit's cloud text recognizer (obfuscated name): no cloud here; its runner d fails every request.
package a.e.b.a.h.g;

public final class p4 {
    public final G g = new G();
    public final q4 d = new q4();
    public String b;
    public Object c, e, f;

    // cloud options: a = model type
    public static final class G {
        public int a;
    }
}
