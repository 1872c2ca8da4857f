/*
 * Click listener that dismisses its dialog, the same action as CloseDialogClickListener.
 */
package app.launch;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }
    
    public final Dialog dialog;
    
    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
