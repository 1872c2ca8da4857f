/*
 * Checks SimpleIME's fast-type mode, where Latin letters typed into an EditText come back from a
 * local TransliterationServer as Arabic candidates in a suggestion strip. setUp starts the server,
 * puts the string its start returns into the transliteration.url system property, makes AsyncTask
 * work run inline and resets SimpleIME's static flags. Each test then calls start, types through
 * Host, lets the main looper run for a second so the strip fills, and reads or taps candidates.
 * tearDown stops the server and clears the property, so every test gets its own server and no
 * address leaks into the next.
 */
package com.aldavik.arabickeybaord.keyboard;

import static com.aldavik.arabickeybaord.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.aldavik.arabickeybaord.Host;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import translit.TransliterationServer;

@RunWith(RobolectricTestRunner.class)
public class FastTypeTest {
    private TransliterationServer server;
    private Activity activity;
    private EditText field;
    /**
     * ime and input are set only by start, so a test must call start before it uses either of
     * them.
     */
    private SimpleIME ime;
    private View input;

    @Before
    public void setUp() throws Exception {
        server = new TransliterationServer(0);
        System.setProperty("transliteration.url", server.start());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // each request completes before the next key
        // These SimpleIME fields are static, so they would keep whatever the previous test left
        // unless they are reset here before the keyboard starts.
        SimpleIME.fastTypeEnabled = false;
        SimpleIME.currentWord = "";
        SimpleIME.spaceSuggestionUsed = false;
        // setup drives the activity through its create-to-resume lifecycle, and the field becomes
        // its content view, so the field sits in a live window before start hands it to the
        // keyboard.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        activity.setContentView(field);
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the server from setUp is always stopped and the
        // property cleared before the next setUp sets new ones.
        server.stop();
        System.clearProperty("transliteration.url");
    }

    /**
     * Starts the keyboard on the attached field and builds its input view; idling the main looper
     * runs the work queued by the start, so state such as fastTypeEnabled is settled when the test
     * reads it.
     */
    private void start() {
        ime = Host.startKeyboard(field);
        input = Host.showInputView(ime);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedLatinWordIsReplacedByTappedArabicCandidate() {
        start();
        // setUp cleared this flag and this test writes no preferences, so the assertion shows that
        // start itself turned fast type on.
        assertTrue(SimpleIME.fastTypeEnabled);
        type(ime, "salam");
        // Advancing the paused main looper by one second runs the work due within that time; the
        // candidate strip is read only after this.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, input.findViewById(R.id.hcArabicSuggestion).getVisibility());
        String first = ((TextView) input.findViewById(R.id.tvArabicSuggestion_0)).getText().toString();
        String second = ((TextView) input.findViewById(R.id.tvArabicSuggestion_1)).getText().toString();
        // Both candidates must be non-empty runs of characters from U+0600 to U+06FF, the Arabic
        // block, so no Latin letter is left in them; the next line also requires the two to
        // differ.
        assertTrue(first.matches("[\\u0600-\\u06FF]+") && second.matches("[\\u0600-\\u06FF]+"));
        assertNotEquals(first, second);
        input.findViewById(R.id.tvArabicSuggestion_1).performClick();
        // Tapping the second candidate replaces the whole typed word: the field holds only that
        // candidate and one space, none of the five Latin letters.
        assertEquals(second + " ", field.getText().toString());
    }

    @Test
    public void spaceReplacesTypedWordWithFirstCandidate() {
        start();
        type(ime, "salam");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String first = ((TextView) input.findViewById(R.id.tvArabicSuggestion_0)).getText().toString();
        // A space with candidates showing commits the first one in place of salam, followed by the
        // space itself.
        type(ime, " ");
        assertEquals(first + " ", field.getText().toString());
    }

    /**
     * Reads the first candidate slot, the one a space commits.
     */
    private String firstCandidate() {
        return ((TextView) input.findViewById(R.id.tvArabicSuggestion_0)).getText().toString();
    }

    @Test
    public void deleteAsksForWordAsItIsAfterTheDelete() {
        start();
        type(ime, "qalam");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String before = firstCandidate();
        // -5 is the delete key code used throughout these tests; here it removes the last Latin
        // letter, leaving qala in the field, as the assertion below checks.
        Host.press(ime, -5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("qala", field.getText().toString());
        String after = firstCandidate();
        // The candidate must change, so the delete led to a fresh lookup for qala instead of
        // keeping the result made for qalam.
        assertNotEquals(before, after);
        type(ime, " ");
        // The space commits the candidate for qala, which shows that the stale qalam result is not
        // the one used.
        assertEquals(after + " ", field.getText().toString());
    }

    @Test
    public void failedRequestLeavesTypedWordAtSpace() {
        start();
        type(ime, "salam");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        input.findViewById(R.id.tvArabicSuggestion_1).performClick();
        // picked is the committed candidate plus its trailing space, so the expected text below
        // simply appends to it.
        String picked = field.getText().toString();
        // With the server stopped, the lookups made for kitab cannot succeed.
        server.stop();
        type(ime, "kitab");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        type(ime, " ");
        // After a failed lookup the Latin letters stay as typed, and the space is added after them
        // with no replacement.
        assertEquals(picked + "kitab ", field.getText().toString());
    }

    @Test
    public void offlineToggleLeavesFastTypeOffAndShowsNotice() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to anything that asks this
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Settings.canDrawOverlays now answers true, so the keyboard is able to add the notice
        // window checked below.
        ShadowSettings.setCanDrawOverlays(true);
        start();
        ToggleButton toggle = input.findViewById(R.id.tbFastType);
        // Clicking the toggle while offline must not enable fast type: the static flag stays false
        // and the toggle ends unchecked.
        toggle.performClick();
        assertFalse(SimpleIME.fastTypeEnabled);
        assertFalse(toggle.isChecked());
        // The window manager shadow lists views in the order they were added, so the last entry is
        // the newest window, which must contain tvSetting; an empty list would throw here.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(ime.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertNotNull(windows.get(windows.size() - 1).findViewById(R.id.tvSetting));
        type(ime, "salam");
        // With fast type off, the Latin letters go into the field unchanged.
        assertEquals("salam", field.getText().toString());
    }
}
