/*
 * A single-method callback that receives a piece of text, so a lambda or method reference can
 * implement it.
 */
package app.keyboard.callback;

public interface TextCallback {
    void accept(String text);
}
