/*
 * Click listener that closes the activity's permission dialog if one exists. On Android 6.0 and
 * later, it asks for storage read, storage write and camera access whenever any of the three is
 * missing.
 */
package app.launch;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.aldavik.arabickeybaord.activities.EnableKeyboardActivity;

public final class RequestPermissionsClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View it) {
        Dialog dialog = this.activity.permissionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Below API 23 permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && 
        		(ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || 
        		ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || 
        		ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)) {
        	// All three permissions are requested together even if only one is missing. 124 is the
        	// request code the activity receives in its permission-result callback.
        	activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
        			"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 124);
        }
    }
    
    public final EnableKeyboardActivity activity;
    
    public RequestPermissionsClickListener(EnableKeyboardActivity activity) {
        this.activity = activity;
    }
}
