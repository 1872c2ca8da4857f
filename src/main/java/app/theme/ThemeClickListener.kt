/*
 * Handles the tap that confirms a theme in a dialog: it resets the theme type to 0, closes the
 * dialog and shows an interstitial ad, and only once the ad finishes does it apply the choice.
 * Applying clears every selected flag in themeData, writes themeIndex to both the adapter's prefs
 * and PrefsHelper along with a theme-selected flag, then marks one list entry at an offset from
 * themeIndex. Afterwards it refreshes the list, shows a toast, opens the keyboard test dialog and
 * forces the soft keyboard open so the theme can be tried at once.
 */
package app.theme

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.ads.AdFinishedListener
import app.ads.AdManager
import app.core.prefs.PrefsHelper
import app.core.prefs.showKeyboardTestDialog
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

/**
 * fragment is the ThemeAdapter whose lists and prefs are updated; themeIndex is the stored theme
 * number, not the list position.
 */
class ThemeClickListener(
    private val fragment: ThemeAdapter,
    private val dialog: Dialog,
    private val activity: Activity,
    private val themeIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.preferences.setThemeType(0)
        dialog.dismiss()
        // All saving and selection waits for the ad callback, so nothing is persisted before
        // onFinished runs.
        AdManager.INSTANCE.showInterstitial(activity, object : AdFinishedListener {
            override fun onFinished() {
                // Clears every flag first so that only the entry marked below ends up selected.
                var i = 0
                val size = fragment.themeData.size
                while (i < size) {
                    fragment.themeData[i].selected = false
                    i++
                }
                var i2 = 0
                val size2 = fragment.themeDataForAds.size
                // If themeDataForAds is empty, the loop never runs: no pref is written and nothing
                // is selected, yet the toast and the test dialog still appear.
                while (true) {
                    if (i2 >= size2) {
                        break
                    } else if (!fragment.isPremium) {
                        // Non-premium themes sit at shifted positions in the list
                        if (themeIndex < 4) {
                            // fragment.prefs may be null, in which case this write is skipped but
                            // the PrefsHelper copy is still saved.
                            fragment.prefs?.edit()?.putInt(activity.resources.getString(R.string.theme_pref), themeIndex)?.apply()
                            PrefsHelper.INSTANCE.putInt2(
                                activity.resources.getString(R.string.theme_pref),
                                themeIndex, activity
                            )
                            PrefsHelper.INSTANCE.putBoolean2(activity.resources.getString(R.string.theme_selected_pref), true, activity)
                            fragment.themeData[themeIndex + 2].selected = true
                        } else if (themeIndex > 9) {
                            fragment.prefs?.edit()?.putInt(activity.resources.getString(R.string.theme_pref), themeIndex)?.apply()
                            PrefsHelper.INSTANCE.putInt2(
                                activity.resources.getString(R.string.theme_pref),
                                themeIndex, activity
                            )
                            PrefsHelper.INSTANCE.putBoolean2(activity.resources.getString(R.string.theme_selected_pref), true, activity)
                            fragment.themeData[themeIndex+4].selected = true

                        } else {

                            fragment.prefs?.edit()?.putInt(activity.resources.getString(R.string.theme_pref), themeIndex)?.apply()
                            PrefsHelper.INSTANCE.putInt2(
                                activity.resources.getString(R.string.theme_pref),
                                themeIndex, activity
                            )
                            PrefsHelper.INSTANCE.putBoolean2(activity.resources.getString(R.string.theme_selected_pref), true, activity)
                            fragment.themeData[themeIndex + 3].selected = true
                        }
                        fragment.notifyDataSetChanged()
                        // The non-premium path finishes after one pass.
                        break
                    } else {
                        // Premium lists always use an offset of 2, so themeIndex 5 marks position
                        // 7.
                        fragment.prefs?.edit()?.putInt(activity.resources.getString(R.string.theme_pref), themeIndex)?.apply()
                        PrefsHelper.INSTANCE.putInt2(
                            activity.resources.getString(R.string.theme_pref),
                            themeIndex, activity
                        )
                        PrefsHelper.INSTANCE.putBoolean2(activity.resources.getString(R.string.theme_selected_pref),true, activity)

                        fragment.themeData[themeIndex + 2].selected = true
                        fragment.notifyDataSetChanged()
                        // The premium path repeats the same writes once per themeDataForAds entry
                        // before the loop ends.
                        i2++
                    }
                }
                // Refreshes even when the loop did no work, so the cleared flags still show.
                fragment.notifyDataSetChanged()
                Toast.makeText(activity, activity.getString(R.string.theme_set), Toast.LENGTH_SHORT).show()
                showKeyboardTestDialog(activity)
                val imeManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which the test
                // dialog's close button does.
                imeManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        })
    }
}
