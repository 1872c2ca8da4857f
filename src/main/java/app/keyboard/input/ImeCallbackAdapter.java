/*
 * Implements the picker's callback type by storing the input method service it is given.
 */
package app.keyboard.input;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

import picker.callback.PickerCallback;

public final class ImeCallbackAdapter implements PickerCallback {
    public final SimpleIME ime;

    public ImeCallbackAdapter(SimpleIME ime) {
        this.ime = ime;
    }

}
