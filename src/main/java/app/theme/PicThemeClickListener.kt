/*
 * Applies a picture theme when its row is tapped. It sets theme type 2 and stores the position
 * under the picture preference key in two places, the adapter's default preferences and
 * PrefsHelper. It then clears every picture's selected flag before marking this one, so a single
 * row stays selected, redraws all rows, shows the keyboard test dialog and forces the soft
 * keyboard open.
 */
package app.theme

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.core.prefs.showKeyboardTestDialog
import app.core.prefs.PrefsHelper
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

class PicThemeClickListener(
    val owner: PictureThemeAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        owner.premiumStore?.setThemeType(2)

        val prefs = owner.defaultPrefs
        prefs?.edit()?.putInt(owner.activity.getResources().getString(R.string.pic_pref), position)?.apply()

        PrefsHelper.INSTANCE.putInt2(owner.activity.getResources().getString(R.string.pic_pref), position, owner.activity)

        var i = 0
        val size = owner.pictures.size

        while (i < size) {
            owner.pictures.get(i).selected = false
            i++
        }

        owner.pictures.get(position).selected = true
        owner.notifyDataSetChanged()
        showKeyboardTestDialog(owner.activity)

        val imm = owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
