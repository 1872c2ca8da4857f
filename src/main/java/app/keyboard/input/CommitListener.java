/*
 * When the picker reports a tapped item, leaves whichever of the two special modes is active, then
 * commits the service's commitPrefix followed by the item's text. A null item does nothing.
 */
package app.keyboard.input;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

import picker.listener.ItemClickListener;
import picker.model.PickerItem;

public final class CommitListener implements ItemClickListener {
    public final SimpleIME ime;

    public CommitListener(SimpleIME ime) {
        this.ime = ime;
    }

    @Override
    public final void onItemClick(PickerItem candidate) {
        SimpleIME simpleIME = this.ime;
        if (candidate != null) {
            if (simpleIME.primaryModeActive) {
                simpleIME.exitPrimaryMode();
            }
            if (simpleIME.secondaryModeActive) {
                simpleIME.exitSecondaryMode();
            }
            try {
                // A cursor position of 1 places the cursor after the committed text. Any
                // exception, including from a null input connection, is only printed.
                simpleIME.getCurrentInputConnection().commitText(simpleIME.commitPrefix + candidate.text, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
