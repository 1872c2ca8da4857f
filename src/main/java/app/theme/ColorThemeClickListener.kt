/*
 * Applies a color theme when its row is tapped. It sets theme type 1 and saves the row position
 * under the color preference key, both in the adapter's default preferences and through
 * PrefsHelper. It then moves the selected flag to this row alone, redraws the list, shows the
 * keyboard test dialog and forces the soft keyboard open.
 */
package app.theme

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.core.prefs.showKeyboardTestDialog
import app.core.prefs.PrefsHelper
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

class ColorThemeClickListener(val owner: ColorThemeAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.premiumStore?.setThemeType(1)

        val prefs = owner.defaultPrefs
        prefs?.edit()?.putInt(owner.activity.resources.getString(R.string.color_pref), position)?.apply()

        PrefsHelper.INSTANCE.putInt2(owner.activity.resources.getString(R.string.color_pref), position, owner.activity)

        // Deselect all themes
        var index = 0
        val size = owner.themes.size
        while (index < size) {
            owner.themes[index].selected = false
            ++index
        }

        owner.themes[position].selected = true
        owner.notifyDataSetChanged()
        showKeyboardTestDialog(owner.activity)

        val imm = owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
