/*
 * Draws the keys through the platform KeyboardView, then on every draw pass restyles the input
 * method's shared views from saved preferences. onDraw lets the base class paint first, reloads
 * the default SharedPreferences into mSharedPreferences, asks ArabicKeyboardApp.themePrefs for the
 * theme type, and reads one stored integer whose key depends on that type. The integer picks a
 * case that sets backgrounds on SimpleIME.keyboardView, headerLayout and menuLayout, and sets the
 * visibility of SimpleIME.animatedLayout, loading a GIF into it for the animated type. Because
 * this happens in onDraw, any redraw applies the current saved choice again, so a saved change
 * shows on the next redraw without any other call.
 */
package com.aldavik.arabickeybaord.keyboard

import com.bumptech.glide.Glide
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.inputmethodservice.KeyboardView
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.view.View
import app.keyboard.input.CustomKeyboard
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R
import com.aldavik.arabickeybaord.ArabicKeyboardApp

/**
 * Uses the two-argument constructor that layout inflation calls; both arguments go straight to
 * KeyboardView, and the only state added here is the preferences field at the end of the class.
 */
class LatinKeyboardView(context: Context?, attrs: AttributeSet?) :
    KeyboardView(context, attrs) {
    /**
     * Narrows the return type so that callers get CustomKeyboard members without a cast of their
     * own, including the keyboard.keys access at the end of onDraw.
     */
    override fun getKeyboard(): CustomKeyboard {
        // The unchecked as cast throws ClassCastException when the keyboard set on this view is
        // some other Keyboard subclass, so this getter succeeds only while a CustomKeyboard is
        // attached.
        return super.getKeyboard() as CustomKeyboard
    }

    /**
     * The lint suppression covers the Paint created on every call; each draw also repeats the
     * preference reads and the Color.parseColor calls below.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The base class paints the keys first; none of the steps below write to this canvas, as
        // they only change other views' backgrounds and visibility.
        super.onDraw(canvas)
        val paint = Paint()

        // Centre alignment makes the x coordinate given to drawText the middle of the text rather
        // than its left edge.
        paint.setTextAlign(Paint.Align.CENTER)
        // getDimensionPixelSize turns the dimension resource into a whole pixel count for the
        // current display, and toFloat adapts it to setTextSize, which takes a float size in
        // pixels.
        paint.setTextSize(
            resources.getDimensionPixelSize(R.dimen.assistantKey_text_size)
                .toFloat()
        )

        // Fetched again on every draw and stored in the field, so mSharedPreferences is null until
        // the first draw and afterwards holds the default preferences for this view's context;
        // because of this assignment the safe calls below never see a null field.
        mSharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)

        // The theme type picks which preference index is read: 0 for theme colors, 1 for
        // color_pref colors, 2 for header pictures, 3 for animations. If themePrefs is null or
        // the type is any other value, no branch runs and the three views keep whatever the
        // previous draw left on them.
        if (ArabicKeyboardApp.themePrefs?.getThemeType() == 0) {
            // Type 0 reads the theme_pref key, and a missing key yields 0, so with nothing saved
            // the first case applies. For example, a stored 2 gives "#00686A" to all three
            // backgrounds. checkedItem is typed Int? only because of the safe call on the field.
            val checkedItem =
                mSharedPreferences?.getInt(
                    resources.getString(R.string.theme_pref),
                    0
                )
            // Cases 0 to 13 each parse one #RRGGBB literal and give that same colour to
            // keyboardView, headerLayout and menuLayout; a negative value or 14 and above matches
            // no case and leaves every view as the previous draw left it.
            when (checkedItem) {
                // Every colour case hides animatedLayout, so a GIF shown while the animated type
                // was active goes away once a plain colour is chosen.
                0 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#D4D4D4"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#D4D4D4"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#D4D4D4"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                1 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#313131"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#313131"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#313131"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                2 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#00686A"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#00686A"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#00686A"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                3 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#F36789"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#F36789"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#F36789"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                4 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#EF1153"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#EF1153"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#EF1153"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                5 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#263338"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#263338"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#263338"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                6 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#575C75"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#575C75"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#575C75"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                7 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#262E2B"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#262E2B"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#262E2B"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                8 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#D3D6DE"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#D3D6DE"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#D3D6DE"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                9 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#874EA1"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#874EA1"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#874EA1"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                10 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#895E5F"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#895E5F"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#895E5F"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                11 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#DD1B1B"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#DD1B1B"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#DD1B1B"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                12 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#222C5F"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#222C5F"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#222C5F"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                13 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#2C71DC"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#2C71DC"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#2C71DC"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
            }
        } else if (ArabicKeyboardApp.themePrefs?.getThemeType() == 1) {
            // Type 1 reads the separate color_pref key, so an index saved for type 0 has no effect
            // here and the reverse also holds; a missing key again gives 0, which selects
            // "#BCBABA".
            val checkedItem =
                mSharedPreferences?.getInt(
                    resources.getString(R.string.color_pref),
                    0
                )
            // This list runs from 0 to 15, two entries longer than the type 0 list, so indexes 14
            // and 15 take effect only under color_pref; each case follows the same steps as the
            // type 0 cases.
            when (checkedItem) {
                0 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#BCBABA"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#BCBABA"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#BCBABA"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                1 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#FF0000"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#FF0000"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#FF0000"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                2 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#88A878"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#88A878"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#88A878"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                3 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#CEA9F8"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#CEA9F8"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#CEA9F8"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                4 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#FA9CDE"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#FA9CDE"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#FA9CDE"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                5 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#000000"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#000000"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#000000"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                6 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#303AFB"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#303AFB"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#303AFB"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                7 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#7BB812"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#7BB812"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#7BB812"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                8 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#FF2467"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#FF2467"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#FF2467"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                9 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#06CE5B"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#06CE5B"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#06CE5B"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                10 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#FF4AF0"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#FF4AF0"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#FF4AF0"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                11 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#62B7ED"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#62B7ED"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#62B7ED"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                12 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#FF6427"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#FF6427"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#FF6427"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                13 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#FF9C00"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#FF9C00"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#FF9C00"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                14 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#D35DFF"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#D35DFF"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#D35DFF"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                15 -> {
                    SimpleIME.keyboardView.setBackgroundColor(Color.parseColor("#1493FF"))
                    SimpleIME.headerLayout.setBackgroundColor(Color.parseColor("#1493FF"))
                    SimpleIME.menuLayout.setBackgroundColor(Color.parseColor("#1493FF"))
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
            }
        } else if (ArabicKeyboardApp.themePrefs?.getThemeType() == 2) {
            // Type 2 reads pic_pref; index n loads the header picture numbered n + 1 in two
            // digits, so 4 loads img_picture05, and the accepted range is 0 to 12.
            val checkedItem =
                mSharedPreferences?.getInt(resources.getString(R.string.pic_pref), 0)
            // Any value outside 0 to 12 matches no case, so whatever colour, picture or animation
            // the previous draw set stays in place.
            when (checkedItem) {
                // Worked example: with pic_pref saved as 0, the header shows img_picture01,
                // keyboardView and menuLayout have no background, and animatedLayout is hidden.
                0 -> {
                    // Resource id 0 removes the background, so a colour left from type 0 or 1 does
                    // not remain on keyboardView or menuLayout once a picture is chosen.
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture01)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    // Hiding animatedLayout matters here as well, because the picture is only a
                    // background of headerLayout and a GIF loaded under type 3 would otherwise
                    // stay visible.
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                1 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture02)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                2 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture03)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                3 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture04)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                4 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture05)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                5 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture06)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                6 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture07)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                7 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture08)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                8 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture09)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                9 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture10)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                10 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture11)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                11 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture12)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
                12 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(R.drawable.img_picture13)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.GONE
                }
            }
        } else if (ArabicKeyboardApp.themePrefs?.getThemeType() == 3) {
            // Type 3 reads anim_pref and, like the other types, falls back to 0 when the key is
            // missing, so the first GIF is used by default.
            val checkedItem =
                mSharedPreferences?.getInt(resources.getString(R.string.anim_pref), 0)
            // Index n selects gif_0 followed by n + 1, for 0 to 3; other values change nothing.
            // All three backgrounds are cleared and animatedLayout is made visible before the GIF
            // resource is passed to the Glide.with(context).load(...).into(...) chain, with animatedLayout as
            // its final argument.
            when (checkedItem) {
                0 -> {
                    // Clearing with resource id 0 removes any colour or header picture set by the
                    // other types, so the animation is the only decoration left.
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(0)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    // Visibility has to be restored here because every branch of the other three
                    // types sets animatedLayout to GONE.
                    SimpleIME.animatedLayout.visibility = View.VISIBLE
                    // Glide.with(context) ties the request to this view's context and loads
                    // asynchronously, so the GIF appears after onDraw returns; each later draw
                    // issues a new request for the same resource into the same target, and Glide
                    // replaces the earlier request on that target.
                    Glide.with(context).load(R.drawable.gif_01)
                        .into(SimpleIME.animatedLayout)
                }
                1 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(0)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(R.drawable.gif_02).into(SimpleIME.animatedLayout)
                }
                2 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(0)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(R.drawable.gif_03).into(SimpleIME.animatedLayout)
                }
                3 -> {
                    SimpleIME.keyboardView.setBackgroundResource(0)
                    SimpleIME.headerLayout.setBackgroundResource(0)
                    SimpleIME.menuLayout.setBackgroundResource(0)
                    SimpleIME.animatedLayout.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(R.drawable.gif_04).into(SimpleIME.animatedLayout)
                }
            }
        }

        // Result is unused; fails if no keyboard is attached
        keyboard.keys
    }

    /**
     * Public and nullable; it is null from construction until the first onDraw, which assigns the
     * default preferences, and each later draw assigns them again. Any code that reads it before
     * this view has drawn once gets null.
     */
    var mSharedPreferences: SharedPreferences? = null
}
