/*
 * Click listener that closes its dialog and opens the system Settings screen.
 */
package app.launch;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.aldavik.arabickeybaord.activities.MainActivity;

public final class OpenSettingsClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
        
        Intent intent = new Intent("android.settings.SETTINGS");
        // The new-task flag lets Settings start in a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
    
    public final Dialog dialog;
    
    public final MainActivity activity;
    
    public OpenSettingsClickListener(MainActivity activity, Dialog dialog) {
    	this.activity = activity;
    	this.dialog = dialog;
    }
}
