/*
 * On tap, opens SettingActivity, then hides the service's menu layout and shows the keyboard view
 * again, so the keyboard is in its normal state when the user comes back.
 */
package app.keyboard.input;

import android.content.Intent;
import android.view.View;

import com.aldavik.arabickeybaord.activities.SettingActivity;
import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class OpenSettingsListener implements View.OnClickListener {
    public final SimpleIME ime;

    public OpenSettingsListener(SimpleIME simpleIME) {
        this.ime = simpleIME;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.ime.getApplicationContext(), SettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.ime.startActivity(intent);
        // menuLayout and keyboardView are static on SimpleIME, so this changes the views the
        // service currently holds.
        SimpleIME.menuLayout.setVisibility(View.GONE);
        SimpleIME.keyboardView.setVisibility(View.VISIBLE);
    }
}
