/*
 * Wraps a single final text value for one picker entry.
 */
package picker.model;

public class PickerItem {
    public final String text;

    public PickerItem(String text) {
        this.text = text;
    }
}
