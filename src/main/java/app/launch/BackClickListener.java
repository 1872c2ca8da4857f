/*
 * Click listener that forwards a click to the purchase screen's back handling, so the button acts
 * like the system back key.
 */
package app.launch;

import android.view.View;

import com.aldavik.arabickeybaord.activities.RemoveAdsPurchaseActivity;

public final class BackClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View it) {
        this.activity.onBackPressed();
    }
    
    public final RemoveAdsPurchaseActivity activity;
    
    public BackClickListener(RemoveAdsPurchaseActivity activity) {
        this.activity = activity;
    }
}
