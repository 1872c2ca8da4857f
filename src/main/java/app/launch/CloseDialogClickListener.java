/*
 * Click listener that dismisses the dialog it was built with; that is its only action.
 */
package app.launch;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }
    
    public final Dialog dialog;
    
    public CloseDialogClickListener(Dialog dialog) {
    	this.dialog = dialog;
    }
}
