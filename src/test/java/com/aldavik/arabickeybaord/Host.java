/*
 * Plays the system's part around the keyboard under Robolectric. setKeyboard writes the enabled
 * input-method lists and the default setting. startKeyboard creates SimpleIME and binds it to an
 * EditText's input connection, then showInputView creates and attaches the input view. The order
 * matters: showInputView uses the EditorInfo saved statically by the last startKeyboard, and press
 * looks keys up on the page in SimpleIME.keyboardView. texts and screenshot read back what a
 * screen shows.
 */
package com.aldavik.arabickeybaord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Does the Android host's part for runs and tests: keyboard settings, binding the keyboard to a field, screenshots. */
public final class Host {
    /**
     * Class name of the service, joined to the package name as package/class to form the component
     * id stored in the settings.
     */
    public static final String IME = "com.aldavik.arabickeybaord.keyboard.SimpleIME";

    private Host() {
    }

    /** Enables this keyboard in the system and, when asked, makes it the default input method. */
    public static void setKeyboard(boolean enabled, boolean isDefault) {
        Application app = RuntimeEnvironment.getApplication();
        // An empty list makes the keyboard appear neither enabled nor installed, since both lists
        // are set from it.
        List<InputMethodInfo> list = enabled
                ? Collections.singletonList(new InputMethodInfo(app.getPackageName(), IME, "Arabic Keyboard", null))
                : Collections.emptyList();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Activity.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(list);
        shadowOf(imm).setInputMethodInfoList(list);
        // When not default, another keyboard's component id is stored, so some other input method
        // is the default.
        Settings.Secure.putString(app.getContentResolver(), "default_input_method",
                isDefault ? app.getPackageName() + "/" + IME : "com.android.inputmethod.latin/.LatinIME");
    }

    /** The editor info of the field the keyboard was last bound to. */
    public static EditorInfo editorInfo;

    /** Starts the keyboard service and binds it to the field, as the system does when the field gets focus. */
    public static SimpleIME startKeyboard(EditText field) {
        field.requestFocus(); // the field and its window have focus, so key events the keyboard sends reach it
        // A field not yet attached has no view root; then only focus on the field is requested.
        if (field.getViewRootImpl() != null) {
            ((ShadowViewRootImpl) Shadow.extract(field.getViewRootImpl())).callWindowFocusChanged(true);
        }
        SimpleIME ime = Robolectric.buildService(SimpleIME.class).create().get();
        // Saved statically for showInputView, which passes the same info to onStartInputView.
        EditorInfo info = editorInfo = new EditorInfo();
        // The field fills info with its input type and options while creating the connection, as
        // the framework expects.
        InputConnection ic = field.onCreateInputConnection(info);
        InputMethodService.InputMethodImpl impl = (InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface();
        // Binding before startInput gives the service its current connection; the two zeros are
        // the client's uid and pid.
        impl.bindInput(new InputBinding(ic, new Binder(), 0, 0));
        impl.startInput(ic, info);
        return ime;
    }

    /** Creates and shows the keyboard's input view for the bound field, as the system does on showSoftInput. */
    public static View showInputView(SimpleIME ime) {
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onStartInputView(editorInfo, false);
        return input;
    }

    /** Presses keys of the shown keyboard page by code, as the keyboard view does (fails if the page lacks one). */
    public static void press(SimpleIME ime, int... codes) {
        for (int code : codes) {
            // Matches on each key's primary code only and takes the first such key; a missing key
            // throws AssertionError, which fails the test.
            Keyboard.Key key = SimpleIME.keyboardView.getKeyboard().getKeys().stream()
                    .filter(k -> k.codes[0] == code).findFirst().orElseThrow(() -> new AssertionError("no key " + code));
            // Press, key, release in this order, as the keyboard view calls its listener for a
            // tap.
            ime.onPress(code);
            ime.onKey(code, key.codes);
            ime.onRelease(code);
        }
    }

    /** Types the text key by key on the shown keyboard page. */
    public static void type(SimpleIME ime, String text) {
        // Each Unicode code point becomes one key code, so a character absent from the page
        // throws.
        press(ime, text.codePoints().toArray());
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so nothing under it is collected.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped; buttons are collected too, since they are TextViews.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the view into a PNG file (needs native graphics mode). */
    public static void screenshot(View view, File file) throws Exception {
        // Clamped to at least 1 px because createBitmap rejects zero sizes, as a view never laid
        // out would give.
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 has no effect for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
