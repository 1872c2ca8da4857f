/*
 * Top-level helpers shared by the keyboard screens: a connectivity check, a Wi-Fi-only request for
 * both English/Arabic translation models, a non-cancelable keyboard test dialog, and a short
 * press-bounce animation. The dialog and the interpolator live in file-level fields, so every
 * caller shares one current test dialog and one interpolator instance. The test dialog is shown
 * right after a theme is applied, and its close button hides the soft keyboard that was forced
 * open for the test.
 */
@file:JvmName("KeyboardUtilsKt")

package app.core.prefs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import android.view.Window
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions

/**
 * Holds the dialog most recently built by showKeyboardTestDialog; the close listener reads this
 * field when clicked instead of capturing its own dialog.
 */
private  var testDialog: Dialog? = null;


/**
 * Returns true only when there is an active network and it reports connected; no active network
 * gives false.
 */
fun isNetworkAvailable(activity: Activity): Boolean {

    val connectivityManager =
        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected

}

// Downloads the EN->AR and AR->EN translation models, Wi-Fi only
fun downloadTranslationModels(activity: Activity) {
    // Before API 23 the permission is granted at install time, and from API 30 on it grants this
    // app nothing, so it is only checked on 23 to 29. Without it there the function returns silently.
    if (Build.VERSION.SDK_INT in 23..29 &&
        activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        return
    }

    // The first translator covers English to Arabic; each direction needs its own model, hence the
    // second translator below.
    val options = FirebaseTranslatorOptions.Builder()
        .setSourceLanguage(FirebaseTranslateLanguage.EN)
        .setTargetLanguage(FirebaseTranslateLanguage.AR)
        .build()
    val translator = FirebaseNaturalLanguage.getInstance().getTranslator(options)

    val conditions = FirebaseModelDownloadConditions.Builder().requireWifi().build()
    // The download waits for Wi-Fi; the returned task is not observed, so success or failure is
    // never reported to the caller.
    translator.downloadModelIfNeeded(conditions)

    val options2 = FirebaseTranslatorOptions.Builder()
        .setSourceLanguage(FirebaseTranslateLanguage.AR)
        .setTargetLanguage(FirebaseTranslateLanguage.EN)
        .build()
    val translator2 = FirebaseNaturalLanguage.getInstance().getTranslator(options2)

    val conditions2 = FirebaseModelDownloadConditions.Builder().requireWifi().build()
    translator2.downloadModelIfNeeded(conditions2)


}

/**
 * Replaces testDialog with a new untitled dialog, so each call builds a fresh one.
 */
fun showKeyboardTestDialog(activity: Activity) {
    testDialog = Dialog(activity)
    testDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Back press and outside touches do not close the dialog; tvClose is the only way out.
    testDialog?.setCancelable(false)
    testDialog?.setContentView(R.layout.dialog_keyboardtest)
    // A transparent window background lets the layout's own shape show instead of the default
    // dialog frame.
    testDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val tvClose = testDialog?.findViewById<AppCompatTextView>(R.id.tvClose)
    tvClose?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard using the clicked view's window token before dismissing.
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            testDialog?.dismiss()
        }
    })
    testDialog?.show()
}
/**
 * One interpolator reused by every pressBounce call.
 */
private var overshoot: Interpolator = OvershootInterpolator()

/**
 * A null view is a no-op; otherwise the view is shrunk to 90% at once and springs back to 100% in
 * 50 ms, overshooting slightly past full size on the way.
 */
fun pressBounce(view: View?) {
    if (view == null) return
    view.scaleY = 0.9f
    view.scaleX = 0.9f
    view.animate().scaleY(1f).scaleX(1f).setDuration(50)
        .setInterpolator(overshoot).start()
}
