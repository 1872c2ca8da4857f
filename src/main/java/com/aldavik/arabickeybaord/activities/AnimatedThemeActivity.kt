/*
 * Shows a two-column grid of animated keyboard themes built from paired drawable and title arrays,
 * hides the ad area for premium users and requests a native ad when created. onCreate reads the
 * premium flag, sets up the views, fills themes and hands that list to AnimatedThemeAdapter. Each
 * time the screen resumes, it checks whether this keyboard is still the system default input
 * method and opens ChooseKeyboardActivity if it is not.
 */
package com.aldavik.arabickeybaord.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.theme.AnimatedThemeAdapter
import app.ads.AdManager
import app.core.prefs.ThemePrefs
import app.keyboard.core.model.ThemeItem

class AnimatedThemeActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var backButton: AppCompatImageView
    private var recyclerView: RecyclerView? = null
    private lateinit var adLayout: RelativeLayout
    private lateinit var preferences: ThemePrefs
    /**
     * Set once in onCreate from the "is_premium" preference, defaulting to false so that a missing
     * key leaves ads shown.
     */
    private var isPremium = false

    /**
     * Paired by index with gifTitle, so both arrays must keep the same length; four entries each
     * give four grid cells.
     */
    private val gifId = intArrayOf(R.drawable.gif_01, R.drawable.gif_02, R.drawable.gif_03, R.drawable.gif_04)

    private val gifTitle = arrayOf("Burning Fire", "Blue Flame", "Wonder Sky", "Night Light")

    /**
     * Filled only in onCreate, and the adapter receives this same list instance.
     */
    private var themes: ArrayList<ThemeItem?> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_animatedtheme)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorHeader)

        preferences = ThemePrefs(applicationContext)

        isPremium = preferences.preferences.getBoolean("is_premium", false)

        backButton = findViewById(R.id.ivBack)
        backButton.setOnClickListener(this)

        adLayout = findViewById(R.id.rlAdLayout)
        // Only the ad container's visibility depends on the flag; the native ad request below is
        // made in either case.
        if (isPremium) {
            adLayout.visibility = View.GONE
        } else {
            adLayout.visibility = View.VISIBLE
        }

        AdManager.INSTANCE.showNativeAd(this, findViewById(R.id.llNativeContainer), findViewById(R.id.txtNoSpace))

        // Loops over gifId's indices, so a gif without a matching title would throw
        // ArrayIndexOutOfBoundsException at gifTitle[i].
        for (i in gifId.indices) {
            val themeImageModel = ThemeItem()
            themeImageModel.image = gifId[i]
            themeImageModel.title = gifTitle[i]
            themes.add(themeImageModel)
        }

        PreferenceManager.getDefaultSharedPreferences(this)
        val adapter = AnimatedThemeAdapter(this, themes)
        recyclerView = findViewById(R.id.rvAnimatedTheme)
        recyclerView?.setHasFixedSize(true)
        // Two columns, so the four themes fill two rows.
        recyclerView?.layoutManager = GridLayoutManager(this, 2)
        recyclerView?.adapter = adapter
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.ivBack) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hide the soft keyboard if it is showing
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager.isAcceptingText) inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    override fun onResume() {
        super.onResume()
        // Go back to keyboard selection while this keyboard is not the default input method
        val c = ComponentName.unflattenFromString(
            Settings.Secure.getString(
                contentResolver, getString(
                    R.string.for_default_input
                )
            )
        )
        // The stored setting is parsed into a ComponentName; if it is absent or unparsable, c is
        // null, which also differs from this keyboard's component and triggers the redirect. This
        // activity is not finished, so it stays beneath ChooseKeyboardActivity on the back stack.
        if ((c != ComponentName(
                applicationContext, getString(
                    R.string.for_enable_switch_check
                )
            ))
        ) {
            startActivity(Intent(applicationContext, ChooseKeyboardActivity::class.java))
        }
    }

}
