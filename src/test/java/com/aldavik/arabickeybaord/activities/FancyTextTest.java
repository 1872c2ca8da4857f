/*
 * Builds the fancy-text and art screens under Robolectric and checks the text and share action of
 * every list row. setUp clears the static typed text and the activity's static text processor,
 * then marks the keyboard ready, before each build so no earlier test's input leaks in. The
 * helpers chain together: tab optionally clicks a tab and reads the list in flContain, rows
 * creates and binds a holder for every adapter position, texts pulls one TextView per row, and
 * shared clicks a share button and unwraps the chooser to the text sent.
 */
package com.aldavik.arabickeybaord.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldavik.arabickeybaord.ArabicKeyboardApp;
import com.aldavik.arabickeybaord.Host;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.dictionary.Globals;

@RunWith(RobolectricTestRunner.class)
public class FancyTextTest {
    private FancyTextActivity activity;

    @Before
    public void setUp() {
        // Both fields are static and outlive each activity, so they are reset before the build
        // rather than after it.
        Globals.inputText = "";
        FancyTextActivity.textProcessor = null;
        Host.setKeyboard(true, true);
        activity = Robolectric.buildActivity(FancyTextActivity.class).setup().get();
    }

    /** The rows of a list, each created and bound by the list's adapter. */
    private static List<View> rows(View list) {
        // Fragment transactions and adapter refreshes are posted to the main looper, so it is
        // drained before the adapter is read.
        ShadowLooper.idleMainLooper();
        RecyclerView rv = (RecyclerView) list;
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound by hand instead of read from the RecyclerView's
            // children, which exist only for rows laid out on screen; that is how all 33 rows are
            // seen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static List<String> texts(List<View> rows, int textId) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    private List<String> tab(int tabId) {
        // A tabId of 0 reads the current tab without clicking anything.
        if (tabId != 0) {
            activity.findViewById(tabId).performClick();
        }
        ShadowLooper.idleMainLooper();
        return texts(rows(activity.getSupportFragmentManager().findFragmentById(R.id.flContain).requireView()), R.id.tvFancy);
    }

    private static String shared(Activity from, View button) {
        button.performClick();
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void fancyRowsStyleTypedTextClearShowsSample() {
        List<String> sample = tab(0);
        assertEquals(33, sample.size());
        // With an empty field each style is applied to a sample phrase; row 2 is the
        // circled-letter style.
        assertEquals("ⓕⓐⓝⓒⓨ ⓣⓔⓧⓣ", sample.get(2));
        for (String s : sample) {
            assertFalse(s.trim().isEmpty());
        }
        FancyTextActivity.typeArea.setText("hello");
        List<String> styled = tab(0);
        assertEquals("ⓗⓔⓛⓛⓞ", styled.get(2));
        assertEquals("♥h♥♥e♥♥l♥♥l♥♥o♥", styled.get(4));
        // The shown list was refreshed too.
        RecyclerView shown = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.flContain).requireView();
        // Reads the live list's own bound holder, not a freshly bound one, so this proves the
        // existing adapter was notified of the change.
        assertEquals("ⓗⓔⓛⓛⓞ", ((TextView) shown.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvFancy)).getText().toString());
        for (int i = 0; i < 33; i++) {
            // All 33 rows must differ from the sample, so no style may ignore the typed text.
            assertNotEquals(sample.get(i), styled.get(i));
            assertFalse(styled.get(i).trim().isEmpty());
        }
        activity.findViewById(R.id.ivCancel).performClick();
        assertEquals("", FancyTextActivity.typeArea.getText().toString());
        // Clearing with ivCancel brings back exactly the sample rows in the same order.
        assertEquals(sample, tab(0));
    }

    @Test
    public void decorativeAndAsciiTabsAndRowShare() {
        FancyTextActivity.typeArea.setText("hello");
        List<String> decorative = tab(R.id.rlDecorative);
        // One decorative row per previewTexts entry, each with the typed word put in place of the
        // preview placeholder.
        assertEquals(ArabicKeyboardApp.previewTexts.size(), decorative.size());
        assertEquals("★彡 hello 彡★", decorative.get(0));
        for (String s : decorative) {
            assertTrue(s, s.contains("hello") && !s.contains(activity.getString(R.string.preview_text)));
        }
        List<String> ascii = tab(R.id.rlAscii);
        assertFalse(ascii.isEmpty());
        // ASCII art ignores the typed text and must equal artPreviews item for item.
        assertEquals(ArabicKeyboardApp.artPreviews, ascii);

        tab(R.id.rlFancy);
        View row = rows(activity.getSupportFragmentManager().findFragmentById(R.id.flContain).requireView()).get(2);
        // Sharing row 2 sends its styled text, a blank line, then whatever the screen appends.
        assertTrue(shared(activity, row.findViewById(R.id.llShareFancy)).startsWith("ⓗⓔⓛⓛⓞ\n\n"));
    }

    @Test
    public void artShowsOneTabPerTitleEachWithItsTexts() {
        FragmentActivity art = Robolectric.buildActivity(ArtActivity.class).setup().get();
        Resources res = art.getResources();
        String[] titles = res.getStringArray(R.array.art_title_array);
        TabLayout tabs = art.findViewById(R.id.tabs);
        assertEquals(titles.length, tabs.getTabCount());
        // art_pages is index-aligned with art_title_array, each entry the id of that tab's string
        // array; the TypedArray is recycled once the loop ends.
        TypedArray pages = res.obtainTypedArray(R.array.art_pages);
        HashSet<List<String>> seen = new HashSet<>();
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            ShadowLooper.idleMainLooper();
            // Pager pages are looked up by the tag FragmentPagerAdapter gives them, built from the
            // pager id and the position.
            View page = art.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).requireView();
            List<View> rows = rows(page);
            List<String> texts = texts(rows, R.id.tvArt);
            assertEquals(Arrays.asList(res.getStringArray(pages.getResourceId(i, 0))), texts);
            // HashSet.add returns false on a repeat, so two tabs with identical texts fail here.
            assertTrue(seen.add(texts));
            assertTrue(shared(art, rows.get(1).findViewById(R.id.llShareArt)).startsWith(texts.get(1) + "\n\n"));
        }
        pages.recycle();
    }
}
