/*
 * An English-to-Arabic dictionary screen. On creation it prepares the dictionary database and
 * starts a background thread that reads every "en" value from dict_en_ar; a main-looper handler
 * then installs those values as autocomplete suggestions. A search, from the search icon or a
 * picked suggestion, queries the same a.db file and shows the stored text after running its Arabic
 * parts through ArabicText. It then sets the heart icon from the favorites store. Clicks go
 * through ButtonListener by integer code, and currentWord plus the text in arabicResult are the
 * shared state that favorites, sharing and onResume read.
 */
package app.dictionary

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.speech.tts.TextToSpeech
import android.text.method.TextKeyListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.core.prefs.ArabicLetters
import app.core.prefs.ArabicText
import app.core.prefs.DictionaryDatabaseHelper
import app.core.prefs.WordDatabase
import app.core.prefs.WordEntry
import app.keyboard.core.model.WordType
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R
import java.io.IOException
import java.util.ArrayList
import java.util.Locale

class DictionaryFragment : Fragment(), TextToSpeech.OnInitListener {

    /**
     * Runs loadWordsTask once for each onCreateView call.
     */
    private lateinit var loadThread: Thread
    private lateinit var searchInput: AutoCompleteTextView
    private lateinit var arabicResult: AppCompatTextView
    private lateinit var favoriteIcon: AppCompatImageView
    /**
     * Favorites live in its store_words rows, keyed by word and WordType.Favorite.name; null until
     * onCreateView runs.
     */
    private var favoriteStore: WordDatabase? = null
    /**
     * Created in onCreateView; searchWord runs its queries only when this is non-null, and
     * replaces its database field on each search.
     */
    private var dictionaryHelper: DictionaryDatabaseHelper? = null
    /**
     * Trimmed search text from the last searchWord call; it is the key for favorite lookups,
     * inserts and deletes.
     */
    private var currentWord: String? = null
    /**
     * Root-locale lowercase form of currentWord, passed as the query argument so the locale cannot
     * change the lowering.
     */
    private var lowerWord: String? = null
    private var tts: TextToSpeech? = null


    /**
     * Bound to the main looper so the adapter is attached on the UI thread; the message content is
     * ignored, and exceptions such as requireContext failing after detach are only printed.
     */
    private var wordsHandler: Handler = object : Handler(Looper.getMainLooper()) {
        @SuppressLint("ResourceType")
        override fun handleMessage(msg: Message) {
            try {
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, words)
                // Suggestions appear after the first typed character.
                searchInput.threshold = 1
                searchInput.setAdapter(adapter)
                // AutoCompleteTextView puts the chosen suggestion into the field before calling
                // this listener, so searchWord reads the picked word.
                searchInput.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                    searchWord()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on loadThread: it closes any database a fresh helper holds open and opens a.db
     * read-write itself. It then collects the en column of every row in cursor order, keeping
     * duplicates, and publishes the list through words and wordsHandler.
     */
    private var loadWordsTask: Runnable = Runnable {
        val dbHelper = DictionaryDatabaseHelper(requireContext())
        val data: MutableList<String> = ArrayList()
        if (dbHelper.database != null && dbHelper.database!!.isOpen) {
            dbHelper.database!!.close()
        }
        var db = SQLiteDatabase.openDatabase(DictionaryDatabaseHelper.dbPath + "a.db", null, SQLiteDatabase.OPEN_READWRITE)
        db.version = 1
        dbHelper.database = db
        db.setLocale(Locale.getDefault())
        db.setLockingEnabled(true)
        val cursor = db.rawQuery("SELECT * from dict_en_ar", null)
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // published.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                data.add(cursor.getString(cursor.getColumnIndex("en")))
            } while (cursor.moveToNext())
        }
        cursor?.close()
        db.close()
        // words is assigned before the message is sent, so the handler always builds its adapter
        // from the new list.
        words = data
        wordsHandler.sendEmptyMessage(0)
    }

    /**
     * Declared after loadWordsTask but read only when the task runs, which is after construction;
     * it starts empty.
     */
    private var words: List<String> = ArrayList()

    /**
     * searchInput is found before the load thread starts because the handler writes to it when the
     * word list arrives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.dictionaryhome_fragment, container, false)
        favoriteStore =
            WordDatabase(context)
        tts = TextToSpeech(context, this)
        try {
            dictionaryHelper = DictionaryDatabaseHelper(context)
            try {
                // Checks and opens the helper's database once, then closes it; an IOException or
                // any other exception is only printed, so the view is still built.
                dictionaryHelper!!.checkDatabase()
                dictionaryHelper?.writableDatabase
                dictionaryHelper?.close()
            } catch (ioe: IOException) {
                ioe.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        arabicResult = view.findViewById(R.id.tvArabicResult)
        favoriteIcon = view.findViewById(R.id.ivFavorite)
        searchInput = view.findViewById(R.id.autoCompleteTextView)
        loadThread = Thread(loadWordsTask)
        loadThread.start()
        // Auto-text correction on, no automatic capitalization.
        searchInput.keyListener = TextKeyListener.getInstance(true, TextKeyListener.Capitalize.NONE)
        // Codes 0 to 4 select the search, clear, favorite, share and speak branches of
        // ButtonListener.onClick.
        view.findViewById<View>(R.id.ivSearch).setOnClickListener(ButtonListener(0, this@DictionaryFragment))
        view.findViewById<View>(R.id.ivClear).setOnClickListener(ButtonListener(1, this@DictionaryFragment))
        view.findViewById<View>(R.id.rlFavorite).setOnClickListener(ButtonListener(2, this@DictionaryFragment))
        view.findViewById<View>(R.id.rlShare).setOnClickListener(ButtonListener(3, this@DictionaryFragment))
        view.findViewById<View>(R.id.rlSpeaker).setOnClickListener(ButtonListener(4, this@DictionaryFragment))
        return view
    }

    /**
     * Trims the input, looks it up in dict_en_ar and shows the converted result. It then syncs the
     * heart icon and hides the keyboard.
     */
    fun searchWord() {
        var s: String? = searchInput.text.toString().trim { it <= ' ' }
        currentWord = s
        lowerWord = currentWord?.lowercase(Locale.ROOT)

        var entry: WordEntry? = null
        // Reopens the helper's database on a.db and runs an exact-match query whose cursor is
        // closed unread; the entry shown comes from the LIKE query below.
        dictionaryHelper?.let {
            if (it.database != null && it.database!!.isOpen) {
                it.database!!.close()
            }
            it.database =
                SQLiteDatabase.openOrCreateDatabase(DictionaryDatabaseHelper.dbPath + "a.db", null)
            it.database!!.version = 1
            it.database!!.setLocale(Locale.getDefault())
            it.database!!.setLockingEnabled(true)
            it.database!!.rawQuery("SELECT en as Word , ar from dict_en_ar WHERE en = ?  ", arrayOf(lowerWord)).close()
        }

        dictionaryHelper?.let {
            val wordEntry = WordEntry()
            val db: SQLiteDatabase =
                SQLiteDatabase.openOrCreateDatabase(DictionaryDatabaseHelper.dbPath + "a.db", null)
            db.version = 1
            db.setLocale(Locale.getDefault())
            db.setLockingEnabled(true)
            // No wildcards are added, so the user's text is the whole pattern: SQLite LIKE ignores
            // ASCII case, and typing "ca%" would match "cat".
            val entryCursor  = db.query(
                "dict_en_ar",
                DictionaryDatabaseHelper.LANGUAGES,
                "en LIKE ?",
                arrayOf(lowerWord),
                null,
                null,
                null
            )
            // Each row overwrites both fields, so the last matching row wins; with no match,
            // meaning stays null and the toast below is shown.
            entryCursor.moveToFirst()
            while (!entryCursor.isAfterLast()) {
                with(entryCursor) {
                    // meaning takes the first column of DictionaryDatabaseHelper.LANGUAGES and
                    // word takes the second.
                    wordEntry.meaning = getString(0)
                    wordEntry.word = getString(1)
                }
                entryCursor.moveToNext()
            }
            entryCursor.close()
            db.close()
            entry = wordEntry
        }

        // On no match, arabicResult keeps whatever text it showed before.
        if (entry?.meaning == null || entry?.meaning.equals("")) {
            Toast.makeText(context, "No Word Found", Toast.LENGTH_SHORT).show()
        } else {
            arabicResult.text = entry?.meaning
            arabicResult.typeface = Typeface.createFromAsset(requireActivity().assets, "font/arabic_bold.ttf")

            // The shown meaning is replaced by a rebuild of entry.word, done line by line and
            // token by token; if word is null, s becomes null and the view shows empty text.
            s = entry?.let {
                it.word?.let {
                    val responseWord = StringBuffer()
                    // Trailing empty lines are dropped: "a\nb\n" gives ["a", "b"].
                    val lines = it.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var line: String? = null
                    for (i in lines.indices) {
                        line = lines[i]
                        var words: Array<String>
                        // Splitting on a single whitespace character keeps empty tokens between
                        // repeated spaces, so "a  b" gives ["a", "", "b"] and is rejoined as "a
                        // b".
                        words = line?.split("\\s".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray() ?: emptyArray()
                        val word = StringBuilder()
                        for (j in words.indices) {
                            val token = words[j]
                            var hasArabic = false
                            for (element in token) {
                                if (ArabicLetters.isArabic(element)) {
                                    hasArabic = true
                                    break
                                }
                            }
                            // Tokens where isArabic is false for every character are appended unchanged.
                            if (!hasArabic) {
                                word.append(words[j])
                            } else if (!ArabicLetters.isAllArabic(words[j])) {
                                // слово смешанное: разбиваем на части и преобразуем каждую
                                val mText = words[j]
                                // Runs are kept in order; a token of three Latin letters followed
                                // by two Arabic letters gives two runs.
                                val mTextSubstrings: MutableList<String> = ArrayList()
                                var mTextSubstring = ""


                                // Splits a token for which isAllArabic is false into runs. A run grows
                                // while the next character's isArabic result agrees with isAllArabic
                                // of the run so far.
                                // Otherwise the run is stored and a new one starts with that
                                // character.
                                for (k in 0 until mText.length) {
                                    if (ArabicLetters.isArabic(mText[k])) {
                                        if (mTextSubstring == "" || ArabicLetters.isAllArabic(
                                                mTextSubstring
                                            )
                                        ) {
                                            // Пока мы не встретим "не Арабский", будем продолжать добавлять текст, который уже просмотрен.
                                            mTextSubstring += mText[k]
                                        } else {
                                            // предыдущий текст не арабский, поэтому сохраняем подстроку
                                            mTextSubstrings.add(mTextSubstring)
                                            mTextSubstring = "" + mText[k]
                                        }
                                    } else {
                                        if (mTextSubstring == "" || !ArabicLetters.isAllArabic(
                                                mTextSubstring
                                            )
                                        ) {
                                            // Пока мы не встретим 'English', будем продолжать добавлять текст, который был проверен.
                                            mTextSubstring += mText[k]
                                        } else {
                                            // предыдущий текст арабский, поэтому сохраняем подстроку
                                            mTextSubstrings.add(mTextSubstring)
                                            mTextSubstring = "" + mText[k]
                                        }
                                    }
                                }
                                // The run still open when the loop ends is stored here.
                                if (mTextSubstring != "") {
                                    mTextSubstrings.add(mTextSubstring)
                                }
                                var stringFa: String
                                for (k in mTextSubstrings.toTypedArray()) {
                                    // Each run is converted on its own and the results are joined
                                    // with no separator, so the token keeps its length in runs.
                                    stringFa = ArabicText(k).text
                                    word.append(stringFa)
                                }
                            } else {
                                // Tokens for which isAllArabic is true are converted whole, with no
                                // splitting.
                                word.append(ArabicText(words[j]).text)
                            }
                            // Single spaces go between tokens and newlines between lines, with
                            // none trailing.
                            if (j < words.size - 1) {
                                word.append(" ")
                            }
                        }
                        responseWord.append(word.toString())
                        if (i < lines.size - 1) {
                            responseWord.append("\n")
                        }
                    }
                    responseWord.toString()
                }
            }
            arabicResult.text = s
        }
        // The icon is only changed when the result text is non-blank; otherwise it keeps its
        // current state.
        var text = arabicResult.text.toString()
        var favorite = currentWord?.let { favoriteStore?.containsWord(it, WordType.Favorite.name) }

        if (text.trim { it <= ' ' }.isNotEmpty()) {
            if (favorite!!) {
                favoriteIcon.setImageResource(R.drawable.ic_heart_selected)
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_heart_deselected)
            }
        }

        // With no focused view the token is null.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
    }



    /**
     * Maps a click to one action by type code, reading and writing the fragment's private views
     * and state directly.
     */
    class ButtonListener(private val type: Int, private val fragment: DictionaryFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0 -> fragment.searchWord()
                1 -> {
                    // Clearing resets the input, the result and the heart, but leaves currentWord
                    // unchanged.
                    fragment.searchInput.setText("")
                    fragment.arabicResult.text = ""
                    fragment.favoriteIcon.setImageResource(R.drawable.ic_heart_deselected)
                }
                2 -> {
                    val addToFavorite = WordType.Favorite
                    val editText: String = fragment.searchInput.text.toString()
                    val responseSearchWord: String = fragment.arabicResult.text.toString()
                    when {
                        // The toast appears only when both the input and the result are empty;
                        // either one alone is enough to continue.
                        editText.isEmpty() && responseSearchWord.isEmpty() -> {
                            Toast.makeText(fragment.context, "No Word Found For Add Favourite", Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            val s: String = fragment.arabicResult.text.toString()
                            val favoriteWord =
                                fragment.currentWord?.let {
                                    fragment.favoriteStore?.containsWord(it, addToFavorite.name)
                                }
                            // Toggles the favorite: an existing entry is deleted, and otherwise a
                            // row is inserted with the word, the displayed result as meaning, and
                            // the Favorite type.
                            if (s.trim { it <= ' ' }.isNotEmpty()) {
                                if (favoriteWord!!) {
                                    fragment.currentWord?.let {
                                        fragment.favoriteStore?.deleteWord(
                                            it, addToFavorite.name)
                                    }
                                    fragment.favoriteIcon.setImageResource(R.drawable.ic_heart_deselected)
                                    Toast.makeText(fragment.context, "Remove From Favourite", Toast.LENGTH_SHORT).show()
                                } else {
                                    fragment.favoriteStore?.let {
                                        val writableDatabase = it.writableDatabase
                                        val values = ContentValues()
                                        values.put("word", fragment.currentWord)
                                        values.put("meaning", s)
                                        values.put("type", addToFavorite.name)
                                        // insert returns the new row id, or -1 on error; the value
                                        // is only logged.
                                        Log.e("msg", writableDatabase.insert("store_words", null, values).toString())
                                        writableDatabase.close()
                                    }
                                    fragment.favoriteIcon.setImageResource(R.drawable.ic_heart_selected)
                                    Toast.makeText(fragment.context, "Add in Favourite", Toast.LENGTH_SHORT).show()
                                }
                            }

                        }
                    }
                }
                3 -> {
                    val editText = fragment.searchInput.text.toString()
                    val responseSearchWord = fragment.arabicResult.text.toString()
                    if (editText.isEmpty() && responseSearchWord.isEmpty()) {
                        Toast.makeText(fragment.context, "No Word Found For Share", Toast.LENGTH_SHORT).show()
                    } else {
                        val share = Intent(Intent.ACTION_SEND)
                        share.type = "text/plain"
                        // Shared text is the input, then a line holding one space, then the
                        // result.
                        share.putExtra(Intent.EXTRA_TEXT, "$editText\n \n$responseSearchWord")
                        fragment.startActivity(Intent.createChooser(share, fragment.getString(R.string.share_using)))
                    }
                }
                4 -> {
                    val editText: String = fragment.searchInput.text.toString()
                    if (editText.isEmpty()) {
                        Toast.makeText(fragment.context, "No Word Found For Speak", Toast.LENGTH_SHORT).show()
                    } else {
                        // QUEUE_FLUSH drops any pending speech; the input word is spoken, not the
                        // result, using the language set in onInit.
                        fragment.tts?.speak(editText, TextToSpeech.QUEUE_FLUSH, null)
                    }
                }
            }
        }

    }

    /**
     * Stops speech and releases the engine before the fragment is destroyed.
     */
    override fun onDestroy() {
        tts?.let {
            it.stop()
            it.shutdown()
        }
        super.onDestroy()
    }

    /**
     * Re-reads the favorites store so the heart matches the stored state when the screen returns,
     * for the same non-blank result rule used by searchWord.
     */
    override fun onResume() {
        super.onResume()
        val s: String = arabicResult.text.toString()

        val favoriteWord =
            currentWord?.let { favoriteStore?.containsWord(
                it, WordType.Favorite.name) }
        if (s.trim { it <= ' ' }.isNotEmpty()) {
            if (favoriteWord!!) {
                favoriteIcon.setImageResource(R.drawable.ic_heart_selected)
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_heart_deselected)
            }
        }
    }

    /**
     * English is set only on SUCCESS; missing data or no support gives a toast, and other init
     * failures are silent.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result: Int? = tts?.setLanguage(Locale.ENGLISH)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(context, "Language not supported", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
