/*
 * Shows a two-page dictionary, with a home word page and a favourite word page, and keeps one of
 * two tab indicator images visible to match the current page. Tab taps and swipes both change the
 * indicators and hide the soft keyboard. Building DictionaryPagerAdapter assigns both fragment
 * fields, so it has to run before the page listener can fire. Each time the favourite page is
 * selected, the favourite words are re-read from the store_words table through that fragment's
 * dbHelper after a 50 ms delay. The fragment's list, adapter and empty-text view are then
 * refreshed. The back arrow and the back key both finish the activity, and a banner is requested
 * on every resume.
 */
package com.aldavik.arabickeybaord.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ads.AdManager
import app.dictionary.DictionaryFavoriteFragment
import app.dictionary.DictionaryFragment
import app.keyboard.core.model.DictionaryWord
import app.keyboard.core.model.WordType
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

class DictionaryActivity : AppCompatActivity() {

    /**
     * Assigned in the DictionaryPagerAdapter init block together with the favourite fragment,
     * which is the same instance that the delayed favourite reload writes into.
     */
    lateinit var dictionaryHomeFragment: DictionaryFragment
    lateinit var dictionaryFavoriteFragment: DictionaryFavoriteFragment
    lateinit var viewPager: ViewPager
    /**
     * Only one of the two indicator images is VISIBLE at a time. The tab clicks, the page listener
     * and the end of onCreate all set them as a pair.
     */
    lateinit var homeSelectImage: AppCompatImageView
    lateinit var favouriteSelectImage: AppCompatImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dictionary)
        getWindow().statusBarColor = ContextCompat.getColor(this@DictionaryActivity, R.color.colorHeader)
        // The ClickListener type codes are 0 to finish, 1 for the home page and 2 for the
        // favourite page.
        findViewById<View>(R.id.ivBack).setOnClickListener(
            ClickListener(
                0,
                this@DictionaryActivity
            )
        )
        homeSelectImage = findViewById(R.id.ivHomeSelect)
        favouriteSelectImage = findViewById(R.id.ivFavouriteSelect)
        viewPager = findViewById(R.id.viewPager)

        // The page count of 2 matches getItem, which maps position 0 to home and every other
        // position to favourite.
        val pageAdapter = DictionaryPagerAdapter(
            supportFragmentManager,
            2
        )
        viewPager.adapter = pageAdapter
        val onPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // This fires for swipes and also for setCurrentItem calls from ClickListener, so a tap
            // sets the same indicator values twice.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    getHomeSelectImage(this@DictionaryActivity).visibility = View.VISIBLE
                    getFavouriteSelectImage(this@DictionaryActivity).visibility = View.GONE
                    val imm =
                        this@DictionaryActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val currentFocusedView = this@DictionaryActivity.currentFocus
                    // Hides the keyboard from whichever view holds focus when the page changes.
                    // currentFocus can be null, in which case a null token is passed.
                    imm.hideSoftInputFromWindow(currentFocusedView?.windowToken, 0)
                }
                if (position == 1) {
                    getHomeSelectImage(this@DictionaryActivity).visibility = View.GONE
                    getFavouriteSelectImage(this@DictionaryActivity).visibility = View.VISIBLE
                    val imm =
                        this@DictionaryActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val focusedView = this@DictionaryActivity.currentFocus
                    imm.hideSoftInputFromWindow(focusedView?.windowToken, 0)
                    // Reload the favourite words once the page has settled
                    Handler(Looper.getMainLooper()).postDelayed({
                        val fragment = dictionaryFavoriteFragment
                        val wordType = WordType.Favorite
                        // The list is cleared before the helper check. If dbHelper is null the
                        // list stays empty and the no-words text is shown.
                        fragment.wordList.clear()
                        val helper = fragment.dbHelper
                        if (helper != null) {
                            val typeName = wordType.name
                            val words = ArrayList<DictionaryWord>()
                            val db = helper.writableDatabase
                            // Selects only the rows whose type column equals the enum name of
                            // WordType.Favorite. There is no ORDER BY, so rows arrive in the order
                            // the query returns them.
                            val cursor = db.rawQuery(
                                "SELECT  * FROM store_words where type=?",
                                arrayOf(typeName)
                            )
                            if (cursor.moveToFirst()) {
                                do {
                                    // Each column index is looked up by name on every row.
                                    val id = cursor.getInt(cursor.getColumnIndex("id"))
                                    val word = cursor.getString(cursor.getColumnIndex("word"))
                                    val meaning = cursor.getString(cursor.getColumnIndex("meaning"))
                                    val type = cursor.getString(cursor.getColumnIndex("type"))
                                    if (typeName != wordType.name) {
                                        val match = db.rawQuery(
                                            "SELECT  * FROM store_words where word=? and type=?",
                                            arrayOf(word, wordType.name)
                                        )
                                        match?.count
                                        match?.close()
                                    }
                                    words.add(DictionaryWord(id, word, meaning, type))
                                } while (cursor.moveToNext())
                            }
                            cursor.close()
                            // The rows are collected into a local list first and appended only
                            // after the cursor is closed.
                            fragment.wordList.addAll(words)
                        }
                        // Reversing puts the last row read first. For example, rows read as A, B,
                        // C are shown as C, B, A.
                        fragment.wordList.reverse()
                        fragment.wordAdapter?.notifyDataSetChanged()
                        // noWordsText lives on the fragment's companion and may be null. It is
                        // visible only when the refreshed list is empty.
                        DictionaryFavoriteFragment.noWordsText?.visibility =
                            if (fragment.wordList.isEmpty()) View.VISIBLE else View.GONE
                    }, 50)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        viewPager.addOnPageChangeListener(onPageChangeListener)
        homeSelectImage.visibility = View.VISIBLE
        favouriteSelectImage.visibility = View.GONE
        findViewById<View>(R.id.rlHome).setOnClickListener(
            ClickListener(
                1,
                this@DictionaryActivity
            )
        )
        findViewById<View>(R.id.rlFavourite).setOnClickListener(
            ClickListener(
                2,
                this@DictionaryActivity
            )
        )
    }

    /**
     * Building this adapter assigns both fragment fields on the activity, to the pages the manager
     * restored after recreation (tagged by FragmentPagerAdapter) or else to new ones. Only the page
     * on screen reaches the resumed state. The manager must not be null or the !! throws.
     */
    inner class DictionaryPagerAdapter(manager: FragmentManager?, private val count: Int) :
        FragmentPagerAdapter(manager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        init {
            // FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<item id>". The
            // item id defaults to the position, so tags :0 and :1 find the home and favourite
            // pages left by a previous instance.
            dictionaryHomeFragment = manager?.findFragmentByTag("android:switcher:${R.id.viewPager}:0") as? DictionaryFragment ?: DictionaryFragment()
            dictionaryFavoriteFragment = manager?.findFragmentByTag("android:switcher:${R.id.viewPager}:1") as? DictionaryFavoriteFragment ?: DictionaryFavoriteFragment()
        }

        override fun getCount(): Int {
            return count
        }

        override fun getItem(position: Int): Fragment {
            // Any position other than 0, not just 1, returns the favourite fragment.
            return if (position == 0) dictionaryHomeFragment else dictionaryFavoriteFragment
        }
    }

    /**
     * The type code selects the action: 0 finishes the activity, 1 shows the home page, 2 shows
     * the favourite page, and any other value does nothing.
     */
    private class ClickListener(type: Int, activity: DictionaryActivity) : View.OnClickListener {
        private val type: Int
        private val mDictionaryActivity: DictionaryActivity

        init {
            this.type = type
            mDictionaryActivity = activity
        }

        override fun onClick(v: View?) {
            when (type) {
                0 -> mDictionaryActivity.finish()

                1 -> {
                    getHomeSelectImage(mDictionaryActivity).visibility = View.VISIBLE
                    getFavouriteSelectImage(mDictionaryActivity).visibility = View.GONE
                    // The smooth page change also triggers onPageSelected when the page actually
                    // changes. The keyboard is hidden using the clicked view's window token.
                    mDictionaryActivity.viewPager.setCurrentItem(0, true)
                    val imm =
                        mDictionaryActivity.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                    imm.hideSoftInputFromWindow(v?.windowToken, 0)
                }

                2 -> {
                    getHomeSelectImage(mDictionaryActivity).visibility = View.GONE
                    getFavouriteSelectImage(mDictionaryActivity).visibility = View.VISIBLE
                    // Moving to page 1 through the pager is what schedules the favourite reload in
                    // the page listener. Tapping while already on page 1 does not change the page,
                    // so no reload is scheduled.
                    mDictionaryActivity.viewPager.setCurrentItem(1, true)
                    val imm =
                        mDictionaryActivity.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                    imm.hideSoftInputFromWindow(v?.windowToken, 0)
                }
            }
        }
    }

    /**
     * Finishes directly instead of using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        val banner = findViewById<LinearLayout>(R.id.banner_container)
        val noSpace = findViewById<TextView>(R.id.txtNoSpace)
        // The banner request is repeated on every resume, into banner_container, with txtNoSpace
        // also passed in.
        AdManager.INSTANCE.showBanner(this, banner, noSpace)
    }

    companion object {
        /**
         * These accessors let the nested ClickListener and the page listener reach the indicator
         * fields through an activity reference.
         */
        private fun getFavouriteSelectImage(dictionaryActivity: DictionaryActivity): AppCompatImageView {
            return dictionaryActivity.favouriteSelectImage
        }

        private fun getHomeSelectImage(dictionaryActivity: DictionaryActivity): AppCompatImageView {
            return dictionaryActivity.homeSelectImage
        }
    }
}
