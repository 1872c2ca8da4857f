/*
 * Asks the user to pick this app as the system keyboard and moves on once that is done. The button
 * opens the system input method picker. When the window regains focus, the default input method
 * setting is compared with this keyboard's component after a short delay; on a match, the tick is
 * shown, MainActivity is started and this screen finishes. onCreate also calls
 * downloadTranslationModels, and onResume requests a banner ad.
 */
package com.aldavik.arabickeybaord.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.ads.AdManager
import app.core.prefs.downloadTranslationModels

class ChooseKeyboardActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var chooseButton: AppCompatTextView
    private lateinit var tickIcon: AppCompatImageView

    /**
     * Back simply finishes this screen, with no keyboard check.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.tvChooseKeyboard) {
            val imeManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imeManager.showInputMethodPicker()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choosekeyboard)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorHeader)
        downloadTranslationModels(this)

        chooseButton = findViewById(R.id.tvChooseKeyboard)
        chooseButton.setOnClickListener(this)

        val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.buttonanim)
        // The animation is attached to the button rather than started through startAnimation.
        chooseButton.animation = animation

        tickIcon = findViewById(R.id.ivTicked)
    }

    override fun onResume() {
        super.onResume()

        AdManager.INSTANCE.showBanner(this, findViewById(R.id.banner_container), findViewById(R.id.txtNoSpace))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Once this keyboard is the default input method, continue to the main screen
            Handler(Looper.getMainLooper()).postDelayed({
                val c = ComponentName.unflattenFromString(
                    Settings.Secure.getString(
                        contentResolver, getString(
                            R.string.for_default_input
                        )
                    )
                )
                // There is no else branch: if another keyboard is still selected, the screen stays
                // open so the user can try again.
                if ((c == ComponentName(
                        applicationContext, getString(
                            R.string.for_enable_switch_check
                        )
                    ))
                ) {
                    tickIcon.visibility = View.VISIBLE
                    startActivity(Intent(applicationContext, MainActivity::class.java))
                    // Finishing removes this screen, so pressing back from MainActivity does not
                    // return here.
                    finish()
                }
            }, 200)
        }
    }

}
