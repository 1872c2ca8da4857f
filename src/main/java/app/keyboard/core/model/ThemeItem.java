/*
 * Mutable record for one theme list row; fields start as 0, empty strings and false until the list
 * code fills them.
 */
package app.keyboard.core.model;

/** One entry of a theme list: drawable, title, list section and the selected/unlocked flags. */
public class ThemeItem {
    public int image;
    public String title = "";
    public String category = "";
    public boolean selected;
    public boolean unlocked;
}
