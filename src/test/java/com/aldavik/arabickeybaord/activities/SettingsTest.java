/*
 * Checks that the settings screen writes its switches to the default SharedPreferences and that
 * SimpleIME reads them, both when its input view is shown and when a setting changes while it
 * runs. Row clicks and a direct switch click both toggle, flipping each key from its starting
 * value.
 */
package com.aldavik.arabickeybaord.activities;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.aldavik.arabickeybaord.Host;
import com.aldavik.arabickeybaord.keyboard.SimpleIME;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void switchChangesAreStoredAndReadByKeyboard() {
        Host.setKeyboard(true, true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // Starting state: key preview on, vibrate off; each row click below toggles its switch
        // once.
        assertTrue(settings.switchPreview.isChecked());
        assertFalse(settings.switchVibrate.isChecked());
        settings.findViewById(R.id.rlPopup).performClick();
        settings.findViewById(R.id.rlVibrate).performClick();
        settings.findViewById(R.id.rlPrediction).performClick();
        settings.switchSound.performClick();
        assertFalse(prefs.getBoolean("prefKeyPreview", true));
        assertTrue(prefs.getBoolean("prefVibrate", false));
        assertFalse(prefs.getBoolean("prefPrediction", true));
        assertFalse(prefs.getBoolean("prefSound", true));

        // A bare activity holding one EditText gives Host a field to start the keyboard on and
        // show its input view.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(host);
        host.setContentView(field);
        SimpleIME ime = Host.startKeyboard(field);
        Host.showInputView(ime);
        assertFalse(ime.keyPreviewEnabled);
        assertTrue(ime.vibrateEnabled);
        assertFalse(ime.predictionEnabled);
        assertFalse(ime.soundEnabled);
        // A change made while the keyboard runs reaches it too.
        settings.findViewById(R.id.rlVibrate).performClick();
        assertFalse(ime.vibrateEnabled);
    }
}
