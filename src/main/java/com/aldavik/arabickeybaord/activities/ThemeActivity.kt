/*
 * Builds a two-column theme picker grid. It pairs 14 built-in drawables with 14 names and marks
 * the theme whose stored index matches. It puts a custom-themes header and an animated-themes
 * header in front of them. For non-premium users it inserts ad entries into the displayed list,
 * while the adapter also receives the plain theme list. ThemeSpanSizeLookup turns adapter view
 * types into column spans. On every resume, the activity opens ChooseKeyboardActivity if the
 * default input method differs from the component named in a resource.
 */
package com.aldavik.arabickeybaord.activities

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.core.model.ThemeItem
import app.core.prefs.PrefsHelper
import app.core.prefs.ThemePrefs
import app.theme.ThemeAdapter
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

class ThemeActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var backButton: AppCompatImageView
    var themeRecyclerView: RecyclerView? = null
    var selectedTheme = 0
    lateinit var preferenceHelper: ThemePrefs
    var isPremium = false
    var themeItems = ArrayList<ThemeItem>()
    var displayedItems = ArrayList<ThemeItem>()
    /**
     * These drawables are indexed in parallel with themeNames, so both arrays must keep the same
     * length and order. The loop reads themeNames at each drawable index.
     */
    val themeDrawables = intArrayOf(
        R.drawable.img_theme01,
        R.drawable.img_theme02,
        R.drawable.img_theme03,
        R.drawable.img_theme04,
        R.drawable.img_theme05,
        R.drawable.img_theme06,
        R.drawable.img_theme07,
        R.drawable.img_theme08,
        R.drawable.img_theme09,
        R.drawable.img_theme10,
        R.drawable.img_theme11,
        R.drawable.img_theme12,
        R.drawable.img_theme13,
        R.drawable.img_theme14
    )

    val themeNames = arrayOf(
        "Silver Maze",
        "Golden",
        "Razzmatazz",
        "Light Pink",
        "Rose Taupe",
        "Gun Metal",
        "Silver Brink",
        "Oxford Blue",
        "Lucky Point",
        "Royal Purple",
        "Dark Wooden",
        "Engine Red",
        "Blue Studio",
        "Chambray"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme)
        window.statusBarColor = ContextCompat.getColor(this@ThemeActivity, R.color.colorHeader)
        preferenceHelper = ThemePrefs(applicationContext)
        isPremium = preferenceHelper.preferences.getBoolean("is_premium", false)
        backButton = findViewById(R.id.ivBack)
        backButton.setOnClickListener(this@ThemeActivity)
        val preference = PreferenceManager.getDefaultSharedPreferences(this@ThemeActivity)
        // The stored value is a 0-based index into themeDrawables. It is compared before the
        // headers are inserted, so a stored 3 marks "Light Pink".
        selectedTheme = PrefsHelper.INSTANCE.getInt(resources.getString(R.string.theme_pref), 0, applicationContext)
        var count = 0
        while (count < themeDrawables.size) {
            val item = ThemeItem()
            item.image = themeDrawables[count]
            item.title = themeNames[count]
            item.category = getString(R.string.check_themes)
            item.selected = count == selectedTheme
            themeItems.add(item)
            count++
        }
        val customHeader = ThemeItem()
        customHeader.category = getString(R.string.check_custom_themes)
        customHeader.title = ""
        // After both headers are inserted, the themes start at index 2 and themeItems holds 16
        // entries.
        themeItems.add(0, customHeader)
        val animatedHeader = ThemeItem()
        animatedHeader.category = getString(R.string.check_animated_themes)
        animatedHeader.title = ""
        themeItems.add(1, animatedHeader)
        val resultItems = ArrayList<ThemeItem>()
        if (!isPremium) {
            // With 16 entries, an ad is inserted before indexes 6 and 12, giving 18 displayed
            // entries. Index 0 never gets an ad, because resultItems is still empty at that point.
            if (themeItems.size > 6) {
                val itemsCount = themeItems.size
                var i = 0
                while (i < itemsCount) {
                    // An ad entry before every sixth theme
                    if (resultItems.size != 0 && i % 6 == 0) {
                        val wideAdItem = ThemeItem()
                        wideAdItem.title = getString(R.string.check_ad)
                        resultItems.add(wideAdItem)
                    }
                    resultItems.add(themeItems[i])
                    i++
                }
            } else {
                // A list of six or fewer entries gets a single ad appended at the end instead.
                resultItems.addAll(themeItems)
                val wideAdItem = ThemeItem()
                wideAdItem.title = getString(R.string.check_ad)
                resultItems.add(wideAdItem)
            }
        } else {
            resultItems.addAll(themeItems)
        }
        displayedItems.addAll(resultItems)
        PreferenceManager.getDefaultSharedPreferences(this@ThemeActivity)
        // displayedItems includes the ad entries, while themeItems holds only the headers and
        // themes.
        val adapter = ThemeAdapter(this@ThemeActivity, displayedItems, themeItems)
        themeRecyclerView = findViewById(R.id.rvTheme)
        themeRecyclerView?.setHasFixedSize(true)
        // Two spans per row. The lookup decides which entries fill both spans.
        val mLayoutManager = GridLayoutManager(this, 2)
        mLayoutManager.spanSizeLookup = ThemeSpanSizeLookup(adapter)
        themeRecyclerView?.layoutManager = mLayoutManager
        themeRecyclerView?.adapter = adapter
    }

    override fun onBackPressed() {
        val intent = Intent(applicationContext, MainActivity::class.java)
        // Starts MainActivity without finishing this activity.
        startActivity(intent)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onBackPressed()
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The soft input is toggled only while an editor is accepting text at pause time.
        if (imm.isAcceptingText) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // The current default input method is read from a secure setting whose key comes from a
        // resource, and it is compared as a ComponentName with this package plus a class name from
        // a resource. Any mismatch opens ChooseKeyboardActivity without finishing this one, and
        // the check runs on each resume.
        if (ComponentName.unflattenFromString(
                Settings.Secure.getString(
                    contentResolver,
                    getString(R.string.for_default_input)
                )
            ) != ComponentName(
                applicationContext,
                getString(R.string.for_enable_switch_check)
            )
        ) {
            val intent = Intent(applicationContext, ChooseKeyboardActivity::class.java)
            startActivity(intent)
        }
    }

    class ThemeSpanSizeLookup(private val adapter: ThemeAdapter) :
        GridLayoutManager.SpanSizeLookup() {
        /**
         * A native entry fills both columns of the row, and a theme entry takes one column.
         */
        override fun getSpanSize(position: Int): Int {
            val itemViewType = adapter.getItemViewType(position)
            return if (itemViewType == adapter.nativeViewType) {
                2
            } else if (itemViewType == adapter.themeViewType) 1 else -1
        }
    }
}
