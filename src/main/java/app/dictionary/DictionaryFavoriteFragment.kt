/*
 * Dictionary page that lists the words stored as favourites. On each onCreateView it reads the
 * store_words rows of type Favorite into wordList, reverses them and attaches a WordAdapter to the
 * list view. The empty-state view is published in the companion so code outside the fragment can
 * show or hide it later.
 */
package app.dictionary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.core.prefs.WordDatabase
import app.keyboard.core.model.DictionaryWord
import app.keyboard.core.model.WordType
import app.theme.WordAdapter
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

/** Page 1 of the dictionary: the favourite words, newest first, each with a delete button. */
class DictionaryFavoriteFragment : Fragment() {
    val wordList = ArrayList<DictionaryWord?>()
    var dbHelper: WordDatabase? = null
    var wordAdapter: WordAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dict_favorite, container, false)
        val helper = WordDatabase(requireContext())
        dbHelper = helper
        // The list is cleared so that re-creating the view does not add the rows a second time.
        wordList.clear()
        // The type is bound as a parameter, and the columns are read by position as id, word,
        // meaning and type.
        val cursor = helper.writableDatabase.rawQuery("SELECT  * FROM store_words where type=?", arrayOf(WordType.Favorite.name))
        while (cursor.moveToNext()) {
            wordList.add(DictionaryWord(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)))
        }
        cursor.close()
        wordList.reverse()
        wordAdapter = WordAdapter(requireContext(), R.layout.dict_word_item, wordList)
        view.findViewById<ListView>(R.id.lvDictFavorite).adapter = wordAdapter
        // Each new view replaces the shared reference, so the companion points to the latest page
        // only.
        noWordsText = view.findViewById(R.id.tvDictNoWords)
        // Shown only when there are no favourites.
        noWordsText?.visibility = if (wordList.isEmpty()) View.VISIBLE else View.GONE
        return view
    }

    companion object {
        /** The empty-state text of the page on screen; null before the first view exists. */
        var noWordsText: View? = null
    }
}
