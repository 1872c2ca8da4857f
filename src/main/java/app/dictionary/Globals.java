/*
 * Shared mutable text, empty at start; TextListFragment's textProcessor writes it before the rows
 * are redrawn.
 */
package app.dictionary;

/** Text typed on the fancy-text screen; the fancy rows style it. */
public final class Globals {
    public static String inputText = "";
}
