/*
 * Exercises SimpleIME with fast type off on an EditText in a Robolectric activity. It covers
 * typing and special key codes sent through Host, switching among the English, Arabic and symbol
 * keyboards, shift and caps, the enter key's editor action, input-type rules, the lam-alef key,
 * editor completions in full-screen mode, the prediction strip, the menu and delete. setUp resets
 * the static Dictionary and SimpleIME state, stores langId 1 and starts the keyboard; tests that
 * change the field's input type, options or the field itself call start again so the keyboard sees
 * the change. The static SimpleIME.keyboardView tells which keyboard is showing, and
 * INPUT_LANGUAGE in the default preferences records the last language chosen.
 */
package com.aldavik.arabickeybaord.keyboard;

import static com.aldavik.arabickeybaord.Host.press;
import static com.aldavik.arabickeybaord.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.input.Dictionary;

import com.aldavik.arabickeybaord.Host;
import com.aldavik.arabickeybaord.activities.SettingActivity;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    private SharedPreferences prefs;
    private EditText field;
    private SimpleIME ime;
    private View input;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the dictionary loads at once
        // Dictionary.instance is static, so it is cleared here, before the keyboard starts, to
        // keep one test's dictionary from carrying into the next.
        Dictionary.instance = null;
        SimpleIME.fastTypeEnabled = false;
        SimpleIME.currentWord = "";
        // setup runs the activity through its create-to-resume lifecycle, so the field set as its
        // content view belongs to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putInt("langId", 1).commit(); // fast type off: English letters are predicted
        field = new EditText(activity);
        activity.setContentView(field);
        // Every test begins with the keyboard already showing for this field.
        start();
    }

    /**
     * May be called again after the field changes; it reassigns ime and input, so views found
     * before a restart belong to the old input view.
     */
    private void start() {
        ime = Host.startKeyboard(field);
        input = Host.showInputView(ime);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typesEnglishWordAndSymbolPage() {
        type(ime, "hello ");
        // -200 opens the first English symbol page, which is checked by identity against the
        // keyboard object the IME built for it.
        press(ime, -200);
        assertSame(ime.symbolsEnglish1, SimpleIME.keyboardView.getKeyboard());
        type(ime, "42?");
        // The letters, the space and the symbol-page characters all reach the field unchanged and
        // in order.
        assertEquals("hello 42?", field.getText().toString());
    }

    @Test
    public void shiftGivesOneCapitalCapsStaysAndDeleteRemovesLast() {
        type(ime, "a");
        // -1 is shift: it capitalizes only the next letter, after which the lowercase English
        // keyboard returns, so c goes in small.
        press(ime, -1);
        type(ime, "B");
        assertSame(ime.englishKeyboard, SimpleIME.keyboardView.getKeyboard());
        type(ime, "c");
        // Shift followed by -11 locks capitals: both D and E come out capital and the shifted
        // keyboard stays on.
        press(ime, -1, -11);
        type(ime, "DE");
        assertSame(ime.englishShiftKeyboard, SimpleIME.keyboardView.getKeyboard());
        // Delete removes only the last letter, E, which leaves aBcD: a, then B after one shift,
        // then c, then D from the locked capitals.
        press(ime, -5);
        assertEquals("aBcD", field.getText().toString());
    }

    @Test
    public void enterRunsSearchActionOfField() {
        // A one-element array lets the lambda store the action id, since a lambda may capture only
        // effectively final locals; -1 marks that no action has run.
        int[] action = {-1};
        field.setSingleLine();
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The listener records the id and returns true, marking the action handled, for any id of
        // zero or more.
        field.setOnEditorActionListener((v, id, e) -> (action[0] = id) >= 0);
        // The keyboard is restarted so that it reads the single-line and search options set above.
        start();
        // Robolectric's drawable shadow records the resource the enter icon was loaded from, so
        // this shows the key carries the search icon, and the next line shows it has no text
        // label.
        assertEquals(R.mipmap.search, shadowOf(ime.currentKeyboard.enterKey.icon).getCreatedFromResId());
        assertNull(ime.currentKeyboard.enterKey.label);
        type(ime, "book");
        // 10 is the newline character code; on this single-line field it must run the search
        // action instead of inserting a line break, which leaves the text as book.
        press(ime, 10);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
        assertEquals("book", field.getText().toString());
    }

    @Test
    public void languageButtonAndKeysSwitchKeyboards() {
        TextView button = input.findViewById(R.id.btnSwitchLanguage);
        // The language button switches to Arabic; its text then names the other language, and
        // INPUT_LANGUAGE stores 0 for Arabic.
        button.performClick();
        assertSame(ime.arabicKeyboard, SimpleIME.keyboardView.getKeyboard());
        assertEquals("English", button.getText().toString());
        assertEquals(0, prefs.getInt("INPUT_LANGUAGE", -1));
        // On the Arabic keyboard, characters are committed exactly as typed.
        type(ime, "سلام ");
        assertEquals("سلام ", field.getText().toString());
        // -15 switches to English and stores 1, while -14 below goes back to Arabic and stores 0;
        // the fast-type toggle is visible only with the English keyboard.
        press(ime, -15);
        assertSame(ime.englishKeyboard, SimpleIME.keyboardView.getKeyboard());
        assertEquals(1, prefs.getInt("INPUT_LANGUAGE", -1));
        assertEquals("Arabic", button.getText().toString());
        assertEquals(View.VISIBLE, input.findViewById(R.id.tbFastType).getVisibility());
        press(ime, -14);
        assertSame(ime.arabicKeyboard, SimpleIME.keyboardView.getKeyboard());
        assertEquals(0, prefs.getInt("INPUT_LANGUAGE", -1));
        assertEquals("English", button.getText().toString());
        assertEquals(View.GONE, input.findViewById(R.id.tbFastType).getVisibility());
    }

    @Test
    public void passwordFieldGetsNoAutoShiftAndEmailFieldSwitchesLanguage() {
        // This is checked on setUp's plain text field, before the input type changes.
        assertTrue(SimpleIME.keyboardView.isShifted()); // an empty text field starts with a capital
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The restart makes the keyboard reread the field, now a password.
        start();
        assertFalse(SimpleIME.keyboardView.isShifted()); // a password gets no automatic capital
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // 0 is the Arabic value seen in the language test; it is stored before the restart, so the
        // email field starts with Arabic saved as the last language.
        prefs.edit().putInt("INPUT_LANGUAGE", 0).commit();
        start();
        // On an email field the -15 key must still reach the English keyboard.
        press(ime, -15);
        assertSame(ime.englishKeyboard, SimpleIME.keyboardView.getKeyboard());
    }

    @Test
    public void lamAlefKeyLeavesCursorAfterWhatItTypes() {
        // The lam-alef key is looked up on the Arabic keyboard, so the language button is clicked
        // first.
        input.findViewById(R.id.btnSwitchLanguage).performClick();
        type(ime, "سلام ");
        // Finds the key labelled لا and sends its text; get throws if the current keyboard has no
        // such key.
        ime.onText(SimpleIME.keyboardView.getKeyboard().getKeys().stream()
                .filter(k -> "لا".contentEquals(k.label)).findFirst().get().text); // as the keyboard view sends it
        type(ime, "ب");
        assertEquals("سلام لاب", field.getText().toString());
        // 8 is the length of the whole expected text: five characters for سلام and the space, two
        // from the key and one for ب. The cursor therefore ends after everything, not between the
        // characters the key typed.
        assertEquals(8, field.getSelectionStart());
    }

    @Test
    @Config(qualifiers = "land")
    public void fullScreenStripShowsEditorCompletions() {
        // setUp's field is replaced by one that takes back picked completions; it is made in the
        // same context and becomes the content view before start.
        field = new EditText(field.getContext()) {
            @Override
            public void onCommitCompletion(CompletionInfo completion) { // the editor takes back a picked completion
                setText(completion.getText());
            }
        };
        // The auto-complete flag marks the field as one that supplies its own completions.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        ((Activity) field.getContext()).setContentView(field);
        start();
        ReflectionHelpers.setField(ime, "mShowInputRequested", true); // the host has shown the keyboard window
        // The service goes full screen only while the input is shown as requested, so the flag
        // above must be set before this call.
        ime.updateFullscreenMode();
        ime.onStartInput(Host.editorInfo, true); // the field restarts input with the keyboard in full-screen mode
        // Two editor completions, apple at position 0 and apricot at position 1; the strip must
        // list their texts in that order.
        ime.onDisplayCompletions(new CompletionInfo[]{new CompletionInfo(1, 0, "apple"), new CompletionInfo(2, 1, "apricot")});
        RecyclerView list = layout(input.findViewById(R.id.rvPrediction));
        assertEquals(Arrays.asList("apple", "apricot"), Host.texts(list));
        // Tapping the second entry hands apricot back to the field through onCommitCompletion,
        // which sets it as the whole text.
        list.getChildAt(1).performClick();
        assertEquals("apricot", field.getText().toString());
    }

    /**
     * A RecyclerView creates item views only during layout, so this forces a measure and layout
     * pass at an exact 4000 by 100 pixels before the caller reads children with getChildAt or
     * Host.texts.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 100);
        return list;
    }

    @Test
    public void tappedPredictionCommitsWordAndSpace() {
        // With fast type off, hel goes into the field exactly as typed.
        type(ime, "hel");
        long t = SystemClock.uptimeMillis(); // a tap on the candidate strip, which holds no candidate, picks none
        // The down and up events share one time and one position, which together form a tap at
        // 10,10.
        ime.wordsBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ime.wordsBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("hel", field.getText().toString());
        RecyclerView list = layout(input.findViewById(R.id.rvPrediction));
        assertEquals(View.VISIBLE, list.getVisibility());
        // Finds the laid-out item whose text is hello; if there is none, hello stays null and the
        // click below throws, so the test fails.
        View hello = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals("hello")) hello = list.getChildAt(i);
        }
        hello.performClick();
        // A tapped prediction replaces the partial word hel and adds a space.
        assertEquals("hello ", field.getText().toString());
    }

    @Test
    public void menuSettingsEntryStartsSettingActivity() {
        // The menu icon opens the inner menu layout; its settings entry then starts
        // SettingActivity, checked through the intent recorded by the service's shadow.
        input.findViewById(R.id.ivMenuOption).performClick();
        assertEquals(View.VISIBLE, input.findViewById(R.id.llMenuLayoutInside).getVisibility());
        input.findViewById(R.id.llMenuInsideSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(ime).getNextStartedActivity().getComponent().getClassName());
        // The keyboard view stays visible after the settings activity is launched.
        assertEquals(View.VISIBLE, SimpleIME.keyboardView.getVisibility());
    }

    @Test
    public void deleteIsHarmlessOnEmptyFieldAndRemovesCommittedCharacter() {
        // Delete on an empty field must leave it empty and throw nothing.
        press(ime, -5);
        assertEquals("", field.getText().toString());
        type(ime, "hello ");
        // After hello and a space, delete removes only the space.
        press(ime, -5);
        ShadowLooper.idleMainLooper(); // the field handles the delete key event
        assertEquals("hello", field.getText().toString());
    }
}
