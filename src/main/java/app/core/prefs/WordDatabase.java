/*
 * Stores saved words with their meaning and type in the store_words table of its own SQLite
 * database, and creates that table when the database is first opened.
 */
package app.core.prefs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WordDatabase extends SQLiteOpenHelper {
    public int deleteWord(String word, String type) {
        // Returns the number of rows removed; every row that matches both word and type is
        // deleted, duplicates included.
        return getWritableDatabase().delete("store_words", "word=? and type=?", new String[]{word, type});
    }

    public boolean containsWord(String word, String type) {
        Cursor cursor = getWritableDatabase().rawQuery("SELECT  * FROM store_words where type=? and word=?", new String[]{type, word});
        // The cursor is closed before the method returns, so lookups do not leave cursors open.
        boolean found = cursor != null && cursor.getCount() > 0;
        if (cursor != null) cursor.close();
        return found;
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE store_words(id INTEGER PRIMARY KEY,word TEXT,meaning TEXT,type TEXT)");
    }

    public WordDatabase(Context context) {
        super(context, "db_english_to_arabic_dictionary", null, 1);
    }
}
