// Stand-in for ML Kit's FirebaseMLException (obfuscated name): a message and an error code.
package a.e.c.m.a;

public class a_2 extends Exception {
    public final int code;

    public a_2(String message, int code) { super(message); this.code = code; }
}
