/*
 * Presents two theme pickers: a four-column grid of solid-colour themes and a horizontal strip of
 * picture themes, each backed by a list of ThemeItem built from a drawable array. onCreate builds
 * both lists and attaches ColorThemeAdapter and PictureThemeAdapter. onResume requests a banner ad
 * and sends the user to ChooseKeyboardActivity when this keyboard is no longer the default input
 * method.
 */
package com.aldavik.arabickeybaord.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.theme.ColorThemeAdapter
import app.theme.PictureThemeAdapter
import app.ads.AdManager
import app.keyboard.core.model.ThemeItem

class CustomThemeActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var backButton: AppCompatImageView
    private var pictureRecyclerView: RecyclerView? = null
    private var colorRecyclerView: RecyclerView? = null

    /**
     * Both lists are built once in onCreate; each item carries only a drawable id and no title,
     * unlike the animated themes.
     */
    private val colorThemes = ArrayList<ThemeItem?>()
    private val pictureThemes = ArrayList<ThemeItem?>()

    /**
     * Sixteen colours in a four-column grid give four full rows.
     */
    private val colorId = intArrayOf(
        R.drawable.img_color_01, R.drawable.img_color_02, R.drawable.img_color_03, R.drawable.img_color_04,
        R.drawable.img_color_05, R.drawable.img_color_06, R.drawable.img_color_07, R.drawable.img_color_08,
        R.drawable.img_color_09, R.drawable.img_color_10, R.drawable.img_color_11, R.drawable.img_color_12,
        R.drawable.img_color_13, R.drawable.img_color_14, R.drawable.img_color_15, R.drawable.img_color_16
    )

    /**
     * Thirteen pictures scroll sideways in a single row, so no column count applies.
     */
    private val pictureId = intArrayOf(
        R.drawable.img_picture01, R.drawable.img_picture02, R.drawable.img_picture03, R.drawable.img_picture04,
        R.drawable.img_picture05, R.drawable.img_picture06, R.drawable.img_picture07, R.drawable.img_picture08,
        R.drawable.img_picture09, R.drawable.img_picture10, R.drawable.img_picture11, R.drawable.img_picture12,
        R.drawable.img_picture13
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_customtheme)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorHeader)

        backButton = findViewById(R.id.ivBack)
        backButton.setOnClickListener(this)

        // Adds one ThemeItem per drawable in array order, which is also the order shown on screen.
        for (i in colorId.indices) {
            val themeImageModel = ThemeItem()
            themeImageModel.image = colorId[i]
            colorThemes.add(themeImageModel)
        }
        val colorAdapter = ColorThemeAdapter(this, colorThemes)
        colorRecyclerView = findViewById(R.id.rvColorTheme)
        // setHasFixedSize only tells RecyclerView that changes to its items do not change its own
        // size.
        colorRecyclerView?.setHasFixedSize(true)
        colorRecyclerView?.layoutManager = GridLayoutManager(this, 4)
        colorRecyclerView?.adapter = colorAdapter

        for (i in pictureId.indices) {
            val themeImageModel = ThemeItem()
            themeImageModel.image = pictureId[i]
            pictureThemes.add(themeImageModel)
        }
        val pictureAdapter = PictureThemeAdapter(this, pictureThemes)
        pictureRecyclerView = findViewById(R.id.rvPictureTheme)
        pictureRecyclerView?.setHasFixedSize(true)
        // The false argument keeps normal ordering, with the first picture at the start edge.
        pictureRecyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        pictureRecyclerView?.adapter = pictureAdapter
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
        // The toggle runs only while isAcceptingText reports an active text connection, so nothing
        // happens when no text field is bound.
        if (inputMethodManager.isAcceptingText) inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    override fun onResume() {
        super.onResume()

        AdManager.INSTANCE.showBanner(this, findViewById(R.id.banner_container), findViewById(R.id.txtNoSpace))

        // Go back to keyboard selection while this keyboard is not the default input method
        val c = ComponentName.unflattenFromString(
            Settings.Secure.getString(
                contentResolver, getString(
                    R.string.for_default_input
                )
            )
        )
        // A null c, from a missing or unparsable setting, also differs from this keyboard's
        // component and triggers the redirect. This activity is not finished, so it stays on the
        // back stack beneath ChooseKeyboardActivity.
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
