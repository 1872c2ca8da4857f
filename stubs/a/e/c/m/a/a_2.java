// Stand-in for ML Kit's FirebaseMLException (obfuscated name): a message (the error code is not kept).
package a.e.c.m.a;

public class a_2 extends Exception {
    public a_2(String message, int code) { super(message); }
}
