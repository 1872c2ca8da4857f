package picker.callback;

/**
 * Marker for the popup's link back to the IME (see ImeCallbackAdapter).
 */
public interface PickerCallback {
}
