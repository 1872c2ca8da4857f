/*
 * Drives DictionaryActivity under Robolectric as a user would. Each test builds the activity fresh
 * in open and waits for the autocomplete word list. It then types into the field, clicks the
 * search, favourite, share and page buttons, and reads the result views. Meanings are compared in
 * presentation forms, as the screen shows them. The last tests cover restarting and recreating the
 * activity and building the database again after a first build failed.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldavik.arabickeybaord.activities.DictionaryActivity;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ads.sdk.AdController;
import app.core.prefs.DictionaryDatabaseHelper;
import app.core.prefs.WordDatabase;

/** The dictionary screen: lookup, autocomplete, favourites page, share, and coming back to it. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /** "كتاب" (the meaning of "book" in the shipped database) in its contextual presentation forms. */
    private static final String BOOK_AR = "\uFEDB\uFE98\uFE8E\uFE8F";

    private ActivityController<DictionaryActivity> controller;
    private DictionaryActivity activity;
    private View home;
    private AutoCompleteTextView input;

    @Before
    public void open() throws Exception {
        // adsStatus 0 keeps ads off for these screens.
        AdController.adsStatus = 0;
        controller = Robolectric.buildActivity(DictionaryActivity.class).setup();
        activity = controller.get();
        home = activity.dictionaryHomeFragment.requireView();
        input = home.findViewById(R.id.autoCompleteTextView);
        await(() -> input.getAdapter() != null); // the word list loads on a background thread
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds. Each pass runs pending main-thread
        // tasks so results posted back from the background load are delivered; the final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void search(String word) {
        // The lookup runs on the search icon's click, using whatever text the field then holds.
        input.setText(word);
        home.findViewById(R.id.ivSearch).performClick();
    }

    private String result() {
        return ((TextView) home.findViewById(R.id.tvArabicResult)).getText().toString();
    }

    private View favouritesPage() {
        activity.findViewById(R.id.rlFavourite).performClick();
        // Idling the main looper lets the page switch and the fragment's view creation finish
        // before the view is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.dictionaryFavoriteFragment.requireView();
    }

    @Test
    public void searchShowsTheArabicMeaning() {
        // The capital letter and trailing space check that the lookup still finds the word.
        search("Book ");
        assertEquals(BOOK_AR, result());
    }

    @Test
    public void missingWordShowsNotFound() {
        search("qwzx");
        assertEquals("No Word Found", ShadowToast.getTextOfLatestToast());
        assertEquals("", result());
    }

    @Test
    public void autocompleteOffersDictionaryWordsForAPrefix() throws Exception {
        ListAdapter words = input.getAdapter();
        input.setText("boo");
        // Filtering is asynchronous, so the test waits until the adapter holds fewer than 10
        // entries and the last one starts with the prefix, meaning it has been narrowed from the
        // full list.
        await(() -> words.getCount() > 0 && words.getCount() < 10 && words.getItem(words.getCount() - 1).toString().startsWith("boo"));
        for (int i = 0; i < words.getCount(); i++) {
            assertTrue(words.getItem(i).toString().startsWith("boo"));
        }
    }

    @Test
    public void favouriteShowsOnPageOneAndDeletingItRemovesIt() {
        search("book");
        home.findViewById(R.id.rlFavorite).performClick();
        View page = favouritesPage();
        ListView list = page.findViewById(R.id.lvDictFavorite);
        // getChildCount counts laid-out rows, so exactly one favourite appears on the page.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("book", ((TextView) row.findViewById(R.id.tvWord)).getText().toString());
        assertEquals(BOOK_AR, ((TextView) row.findViewById(R.id.tvMeaning)).getText().toString());
        // Clearing the row also removes the word from the Favorite table, and the page falls back
        // to its empty text.
        row.findViewById(R.id.ivClear).performClick();
        assertFalse(new WordDatabase(activity).containsWord("book", "Favorite"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvDictNoWords).getVisibility());
    }

    @Test
    public void emptyFavouritesPageShowsItsEmptyText() {
        TextView empty = favouritesPage().findViewById(R.id.tvDictNoWords);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.dict_no_favorites), empty.getText().toString());
    }

    @Test
    public void shareSendsTheWordAndItsMeaning() {
        search("book");
        home.findViewById(R.id.rlShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the word, a newline, a space, a newline, then the meaning.
        assertEquals("book\n \n" + BOOK_AR, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void leavingAndComingBackKeepsTheScreen() {
        // The cycle before searching checks that a restart leaves search working; the cycle after
        // checks that the shown result survives stop and restart.
        controller.pause().stop().restart().start().resume();
        search("book");
        controller.pause().stop().restart().start().resume();
        assertEquals(BOOK_AR, result());
    }

    @Test
    public void failedFirstAssemblyIsRetried() {
        // Deleting the database file makes the next helper build it again.
        assertTrue(new File(DictionaryDatabaseHelper.dbPath + "a.db").delete());
        // A context whose resources are the system's lacks the app's database parts, so this first
        // build throws an SQLiteException, which is swallowed.
        Context noParts = new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return Resources.getSystem(); // holds no smallFile parts
            }
        };
        try {
            new DictionaryDatabaseHelper(noParts).getWritableDatabase();
        } catch (SQLiteException expected) {
        }
        // A helper on the real context must then build a usable database in which "book" is found.
        Cursor book = new DictionaryDatabaseHelper(activity).getWritableDatabase()
                .rawQuery("SELECT ar FROM dict_en_ar WHERE en = ?", new String[]{"book"});
        assertTrue(book.moveToFirst());
        book.close();
    }

    @Test
    public void favouriteAddedAfterRotationShowsOnItsPage() {
        // recreate makes a new activity instance, so the fields set in open point at the old one
        // and are looked up again from the new content view.
        controller.recreate();
        activity = controller.get();
        home = activity.findViewById(android.R.id.content);
        input = home.findViewById(R.id.autoCompleteTextView);
        search("book");
        home.findViewById(R.id.rlFavorite).performClick();
        activity.findViewById(R.id.rlFavourite).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView list = activity.findViewById(R.id.lvDictFavorite);
        // Counts the adapter's entries rather than laid-out children, so the check does not depend
        // on the rows being laid out.
        assertEquals(1, list.getAdapter().getCount());
    }
}
