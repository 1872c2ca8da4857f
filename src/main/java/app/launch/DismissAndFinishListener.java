/*
 * Click listener for the premium success dialog: it dismisses the dialog and then finishes the
 * purchase screen.
 */
package app.launch;

import android.app.Dialog;
import android.view.View;

import com.aldavik.arabickeybaord.activities.RemoveAdsPurchaseActivity;

import java.util.Objects;

public final class DismissAndFinishListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View it) {
        // The activity is null-checked before dismissing, so a null activity throws and leaves the
        // dialog open.
        Objects.requireNonNull(this.activity);
        this.dialog.dismiss();
        this.activity.finish();
    }

    public final Dialog dialog;

    public final RemoveAdsPurchaseActivity activity;

    public DismissAndFinishListener(RemoveAdsPurchaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
