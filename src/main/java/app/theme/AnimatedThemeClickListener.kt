/*
 * Handles a tap on an animated theme row. A row whose premium badge is hidden is applied at once,
 * while a badged row is either unlocked for premium users or offered through an unlock dialog. It
 * reads and writes state held by the owning adapter (the theme list, premium flag, store and
 * shared last-click time) and calls notifyDataSetChanged after changing the list so every row
 * redraws.
 */
package app.theme

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import app.core.prefs.showKeyboardTestDialog
import app.core.prefs.PrefsHelper
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

class AnimatedThemeClickListener(val owner: AnimatedThemeAdapter, val holder: AnimatedThemeAdapter.AnimatedThemeViewHolder, val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (holder.premiumBadge.visibility == View.GONE) {
            // Theme type 3 is set first, then the position is saved under the same key both in the
            // adapter's default preferences and through PrefsHelper.
            owner.premiumStore.setThemeType(3)
            owner.defaultPrefs?.edit()?.putInt(owner.activity.resources.getString(R.string.anim_pref), position)?.apply()
            PrefsHelper.INSTANCE.putInt2(owner.activity.resources.getString(R.string.anim_pref), position, owner.activity)
            // Clearing every flag before setting this one leaves exactly one row marked selected.
            run {
                var i = 0
                val len = owner.themes.size
                while (i < len) {
                    owner.themes[i].selected = false
                    i++
                }
            }
            owner.themes[position].selected = true
            owner.notifyDataSetChanged()
            showKeyboardTestDialog(owner.activity)
            val imeManager = owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imeManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        } else {
            val clickTime = System.currentTimeMillis()

            // This debounce is shared by all rows through the adapter, and lastClickTime only
            // moves when a tap passes. For example, if clickDelayMs were 500, a tap 300 ms after
            // the last accepted one would return here without resetting the clock.
            if (clickTime - owner.lastClickTime < owner.clickDelayMs)
                return

            if (owner.isPremium) {
                owner.lastClickTime = clickTime

                owner.themes[position].unlocked = true
                val pref = owner.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                // The unlock is stored per position as "theme_unlock" plus the index, for example
                // "theme_unlock4", in the "MyPref" file.
                pref.edit().putBoolean("theme_unlock$position", true).apply()

                owner.notifyDataSetChanged()
            } else {
                owner.lastClickTime = clickTime
                val activity = owner.activity
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The dialog is not cancelable, so only its No or Yes buttons close it; Yes passes
                // this row's position to UnlockThemeClickListener.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.dialog_animatedthemeset)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.findViewById<AppCompatTextView>(R.id.tvNo)
                        .setOnClickListener(DialogDismissListener(dialog))
                dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                        .setOnClickListener(UnlockThemeClickListener(owner, dialog, activity, position))
                dialog.show()
            }
        }
    }

}
