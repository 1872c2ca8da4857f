/*
 * Decides where launch goes when run. It reads the input methods the system reports as enabled and
 * the secure setting that holds the default one, then starts the main screen, the
 * keyboard-choosing screen or the keyboard-enabling screen. In every branch the splash activity is
 * finished right after the start, so back navigation does not return to it.
 */
package app.launch

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R
import com.aldavik.arabickeybaord.activities.ChooseKeyboardActivity
import com.aldavik.arabickeybaord.activities.EnableKeyboardActivity
import com.aldavik.arabickeybaord.activities.MainActivity
import com.aldavik.arabickeybaord.activities.SplashScreenActivity

class SplashRouteTask(val activity: SplashScreenActivity) : Runnable {

    override fun run() {
        var intent: Intent
        val enabledInputServices = (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).enabledInputMethodList

        when {
            // This is a substring test on the list's text form, so any enabled entry whose
            // description includes this package name counts as enabled.
            enabledInputServices.toString().contains(activity.packageName) -> {

                val name = ComponentName(activity, activity.getString(R.string.for_enable_switch_check))
                val defaultInputServices = Settings.Secure.getString(activity.contentResolver, activity.getString(R.string.for_default_input))

                // unflattenFromString parses a flattened "package/class" string, so equality means
                // the component built from this app's resource name is the current default.
                if (name == ComponentName.unflattenFromString(defaultInputServices)) {
                    intent = Intent(activity.applicationContext, MainActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    // Enabled but not the default input method
                    intent = Intent(activity.applicationContext, ChooseKeyboardActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            else -> {
                intent = Intent(activity.applicationContext, EnableKeyboardActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
