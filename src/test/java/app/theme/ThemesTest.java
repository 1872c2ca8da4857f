/*
 * Picks themes on ThemeActivity, CustomThemeActivity and AnimatedThemeActivity by clicking rows of
 * their RecyclerViews. It then checks the stored preference index, the theme type in ThemePrefs (0
 * built-in, 1 colour, 2 picture, 3 animated) and what the keyboard's input view shows. reset makes
 * this keyboard enabled and default, drops PrefsHelper's cached preferences so each test reads
 * fresh ones, and turns ads off. Built-in and locked animated themes ask for confirmation in a
 * dialog, which the tests accept through its yes button.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldavik.arabickeybaord.ArabicKeyboardApp;
import com.aldavik.arabickeybaord.Host;
import com.aldavik.arabickeybaord.activities.AnimatedThemeActivity;
import com.aldavik.arabickeybaord.activities.CustomThemeActivity;
import com.aldavik.arabickeybaord.activities.ThemeActivity;
import com.aldavik.arabickeybaord.keyboard.SimpleIME;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.sdk.AdController;
import app.core.prefs.PrefsHelper;

/** Picking themes on the three theme screens, and the keyboard showing the pick. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        Host.setKeyboard(true, true);
        PrefsHelper.INSTANCE.preferences = null;
        AdController.adsStatus = 0;
        AdController.adCloseCallback = null;
    }

    private static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // Scrolling first gets the row bound; findViewHolderForAdapterPosition returns null for a
        // position that has no view, which would throw here.
        rv.scrollToPosition(position);
        settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the keyboard on a field, shows its input view and draws its LatinKeyboardView; returns the view in use. */
    private static View keyboard(Activity activity) {
        SimpleIME ime = Host.startKeyboard(new EditText(activity));
        Host.showInputView(ime);
        View input = ime.inputView;
        // Measured at an exact 480 px width with an unspecified height so the view picks its own
        // height, then laid out at that size so drawing has real bounds.
        input.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        input.layout(0, 0, 480, input.getMeasuredHeight());
        // Drawing the keyboard view into an offscreen 480x800 bitmap runs its drawing code as a
        // screen would.
        input.findViewById(R.id.lkvArabicKeyboard).draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        return input;
    }

    private static int color(View view) {
        // A background that is not a plain ColorDrawable throws ClassCastException, which fails
        // the test.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void builtInThemeIsStoredAndInflatedByTheKeyboard() throws Exception {
        Activity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        Thread.sleep(600); // the list ignores taps in its first 500 ms
        // Row 7 is theme 4: two header cards, themes 0-3, an ad row, then theme 4.
        View item = row(activity, R.id.rvTheme, 7);
        assertEquals("Rose Taupe", ((TextView) item.findViewById(R.id.tvThemeName)).getText().toString());
        item.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        settle();
        // -1 is returned only when the key is absent, so the check cannot pass by accident.
        assertEquals(4, defaults().getInt(app.getString(R.string.theme_pref), -1));
        assertEquals(0, ArabicKeyboardApp.themePrefs.getThemeType());
        // The row is fetched again so the check sees it as bound after the pick.
        assertTrue(((CompoundButton) row(activity, R.id.rvTheme, 7).findViewById(R.id.cbThemeSelect)).isChecked());
        // The keyboard's root background must equal that of input_05 inflated on its own; theme
        // index 4 maps to that layout.
        assertEquals(color(LayoutInflater.from(app).inflate(R.layout.input_05, null)), color(keyboard(activity)));
    }

    @Test
    public void tappingAThemesCheckBoxPicksThatTheme() throws Exception {
        Activity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        Thread.sleep(600); // the list ignores taps in its first 500 ms
        // Clicking the checkbox instead of the row must lead to the same dialog and the same
        // stored index.
        row(activity, R.id.rvTheme, 8).findViewById(R.id.cbThemeSelect).performClick(); // theme 5
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        settle();
        assertEquals(5, defaults().getInt(app.getString(R.string.theme_pref), -1));
        assertTrue(((CompoundButton) row(activity, R.id.rvTheme, 8).findViewById(R.id.cbThemeSelect)).isChecked());
    }

    @Test
    public void colourThemeSetsTypeOneAndTheKeyboardDrawsThatColour() {
        Activity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        // Position 6 in the colour list is stored as colour index 6, so this list has no header or
        // ad rows before it.
        row(activity, R.id.rvColorTheme, 6).findViewById(R.id.ivColorTheme).performClick();
        assertEquals(1, ArabicKeyboardApp.themePrefs.getThemeType());
        assertEquals(6, defaults().getInt(app.getString(R.string.color_pref), -1));
        View input = keyboard(activity);
        // The chosen colour paints both the key area and the header.
        assertEquals(Color.parseColor("#303AFB"), color(input.findViewById(R.id.lkvArabicKeyboard)));
        assertEquals(Color.parseColor("#303AFB"), color(input.findViewById(R.id.rlHeaderLayoutMain)));
    }

    @Test
    public void pictureThemeSetsTypeTwo() {
        Activity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        // Position 2 in the picture list is stored as picture index 2.
        row(activity, R.id.rvPictureTheme, 2).findViewById(R.id.ivPictureTheme).performClick();
        assertEquals(2, ArabicKeyboardApp.themePrefs.getThemeType());
        assertEquals(2, defaults().getInt(app.getString(R.string.pic_pref), -1));
    }

    @Test
    public void unlockedGifThemeSetsTypeThreeAndTheKeyboardShowsTheAnimation() {
        // Marks animated theme 1 unlocked before the screen opens, so its row shows no premium
        // badge and a tap selects it without a dialog.
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("theme_unlock1", true).commit();
        Activity activity = Robolectric.buildActivity(AnimatedThemeActivity.class).setup().get();
        View item = row(activity, R.id.rvAnimatedTheme, 1);
        assertEquals(View.GONE, item.findViewById(R.id.ivPremium).getVisibility());
        item.findViewById(R.id.ivAnimTheme).performClick();
        assertEquals(3, ArabicKeyboardApp.themePrefs.getThemeType());
        assertEquals(1, defaults().getInt(app.getString(R.string.anim_pref), -1));
        // The keyboard shows its animated layer for the chosen animated theme.
        assertEquals(View.VISIBLE, keyboard(activity).findViewById(R.id.givAnimatedLayout).getVisibility());
    }

    @Test
    public void lockedGifThemeUnlocksAfterTheAdAndStaysUnlocked() throws Exception {
        Activity activity = Robolectric.buildActivity(AnimatedThemeActivity.class).setup().get();
        View item = row(activity, R.id.rvAnimatedTheme, 2);
        assertEquals(View.VISIBLE, item.findViewById(R.id.ivPremium).getVisibility());
        Thread.sleep(600); // the list ignores taps in its first 500 ms
        item.findViewById(R.id.ivAnimTheme).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick(); // the ad stand-in reports a finished ad
        assertEquals(View.GONE, row(activity, R.id.rvAnimatedTheme, 2).findViewById(R.id.ivPremium).getVisibility());
        // The unlock is stored in MyPref as theme_unlock2, keyed by the row position.
        assertTrue(app.getSharedPreferences("MyPref", 0).getBoolean("theme_unlock2", false));
        // A fresh activity reads the stored flag: row 2 stays unlocked, while row 3, never
        // unlocked, still shows the badge.
        Activity reopened = Robolectric.buildActivity(AnimatedThemeActivity.class).setup().get();
        assertEquals(View.GONE, row(reopened, R.id.rvAnimatedTheme, 2).findViewById(R.id.ivPremium).getVisibility());
        assertEquals(View.VISIBLE, row(reopened, R.id.rvAnimatedTheme, 3).findViewById(R.id.ivPremium).getVisibility());
    }
}
