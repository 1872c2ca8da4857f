/*
 * Runs the app or the keyboard for a person to look at, asserting nothing. app follows the
 * launcher screen to the activity it starts, then prints that activity's name, its on-screen texts
 * and the path of a PNG screenshot. keyboard shows the input view on a plain field, feeds it
 * characters and prints what the field holds. Both read options from system properties, and native
 * graphics mode lets the screenshot draw real pixels.
 */
package com.aldavik.arabickeybaord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.aldavik.arabickeybaord.activities.SplashScreenActivity;
import com.aldavik.arabickeybaord.keyboard.SimpleIME;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import translit.TransliterationServer;

import java.io.File;

/**
 * The README's start commands (not part of the test suite):
 * {@code mvn -q test -Dtest=StartApp#app [-Dhost.keyboard=enabled|default]} starts the app from its launcher screen;
 * {@code mvn -q test -Dtest=StartApp#keyboard} starts the keyboard on a text field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void app() throws Exception {
        // "none" leaves the keyboard off, "enabled" turns it on, and "default" also makes it the
        // default input method.
        String state = System.getProperty("host.keyboard", "none");
        Host.setKeyboard(!state.equals("none"), state.equals("default"));
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Three seconds of main-looper time lets tasks the splash screen posted with a delay run.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // If the splash screen started nothing, it is reported itself; otherwise the started
        // activity is built from the same intent, so its extras reach it.
        Activity reached = next == null ? splash
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View root = reached.getWindow().getDecorView();
        System.out.println("Activity reached: " + reached.getClass().getSimpleName());
        System.out.println("Texts on screen: " + Host.texts(root));
        File png = new File("target/start-screen.png");
        Host.screenshot(root, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @Test
    public void keyboard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // host.theme picks the built-in theme index stored before the keyboard starts; it is 0
        // when unset.
        int theme = Integer.getInteger("host.theme", 0);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt(activity.getString(R.string.theme_pref), theme).commit();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        if (System.getProperty("transliteration.url") == null) { // fast type asks the local stand-in
            // Set only when the property is absent, so a URL given on the command line is used
            // instead.
            System.setProperty("transliteration.url", new TransliterationServer(0).start());
        }
        SimpleIME ime = Host.startKeyboard(field);
        View input = Host.showInputView(ime);
        for (char c : System.getProperty("host.type", "hello").toCharArray()) {
            // Characters go straight to onKey without the key lookup press does, so characters
            // missing from the shown page still reach the keyboard.
            ime.onKey(c, new int[]{c});
        }
        // Idling lets work the keyboard posted finish before the field is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("Input view of theme " + theme + ": " + input.getClass().getSimpleName()
                + ", texts " + Host.texts(input));
        System.out.println("Field holds: \"" + field.getText() + "\"");
    }
}
