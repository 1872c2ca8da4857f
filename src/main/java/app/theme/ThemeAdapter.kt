/*
 * Feeds a RecyclerView in which entries whose title contains the check_ad string become native ad
 * slots and all others become theme rows. Theme rows show one of three sub-layouts by category.
 * Tapping a row opens the custom or animated theme screen behind an interstitial, or opens an
 * unlock dialog for a local theme. Ad slots wait two seconds, build a platform order from saved
 * preferences and fill themselves from ads cached on AdController, rotating with a shared index.
 * The premium flag and the last-click time are adapter fields shared by all rows.
 */
package app.theme

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFinishedListener
import app.ads.AdManager
import app.core.prefs.ThemePrefs
import app.ads.sdk.AdController
import app.mediation.AdLoader
import a.e.b.a.a.n.j_2
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R
import com.aldavik.arabickeybaord.activities.AnimatedThemeActivity
import com.aldavik.arabickeybaord.activities.CustomThemeActivity
import com.bumptech.glide.Glide
import com.facebook.ads.NativeAd
import app.keyboard.core.model.ThemeItem
import java.util.regex.Pattern

class ThemeAdapter constructor(
        var activity: Activity,
        var themeData: ArrayList<ThemeItem>,
        var themeDataForAds: ArrayList<ThemeItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is reassigned from the default shared preferences on every onCreateViewHolder call, so
     * it is initialised only once a row has been created.
     */
    lateinit var prefs: SharedPreferences
    val themeViewType: Int = 1
    val nativeViewType: Int = 2
    /**
     * This is the minimum gap between accepted row taps. Because lastClickTime starts at
     * construction time, taps within 500 ms of creating the adapter are also ignored.
     */
    val clickIntervalMs: Long = 500
    var lastClickTime: Long = System.currentTimeMillis()

    /**
     * This is rebuilt on every theme-row bind, and isPremium is re-read from its "is_premium" flag
     * each time, so click handlers see the value from the latest bind of any row.
     */
    lateinit var preferences: ThemePrefs
    var isPremium = false

    /**
     * Ad slots inflate native_space; every other view type inflates adapter_theme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        return if (viewType == nativeViewType) {
            NativeAdViewHolder(LayoutInflater.from(activity).inflate(R.layout.native_space, parent, false))
        } else {
            ThemeViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_theme, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return themeData.size
    }

    /**
     * An entry is an ad slot when its title contains the check_ad string. getItemCount counts ad
     * slots and themes alike, so positions index straight into themeData.
     */
    override fun getItemViewType(position: Int): Int {
        return if (themeData[position].title.contains(activity.getString(R.string.check_ad))) nativeViewType else themeViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == nativeViewType) {
            val nativeAdViewHolder = holder as NativeAdViewHolder
            // The slot is filled on the main thread after a 2000 ms delay, using the holder
            // captured at bind time.
            Handler(Looper.getMainLooper()).postDelayed({
                val adController = AdController.getInstance(activity)

                val linearLayout: LinearLayout = nativeAdViewHolder.nativeContainer
                val textView: TextView = nativeAdViewHolder.noSpaceText

                adController.bannerAdId = AdController.defaultBannerId
                adController.interstitialAdId = AdController.defaultInterstitialId

                // With adsStatus 0, nothing is counted or shown, and the slot keeps whatever
                // content it already has.
                if (AdController.adsStatus == 0) {
                    return@postDelayed
                }

                // adRequestCount rises once per fill attempt and drives the alternate rotation
                // below.
                AdController.adRequestCount++

                val howShowAd = AdController.sharedPreferences.getInt("app_howShowAd", 0)
                val passAdPlatformSeqStr = AdController.sharedPreferences.getString("app_adPlatformSequence", "")
                val passAlernateAdShowSeqStr = AdController.sharedPreferences.getString("app_alernateAdShow", "")

                var passAdPlatformSeqArr: Array<String>? = null
                var passAlernateAdShowSeqArr: Array<String>? = null
                adController.adPlatformOrder = ArrayList()

                // Mode 0 uses the comma-separated platform sequence as it stands; for example,
                // "A,B" gives the order [A, B].
                if (howShowAd == 0 && !passAdPlatformSeqStr.isEmpty()) {
                    passAdPlatformSeqArr = Pattern.compile(",").split(passAdPlatformSeqStr)
                    for (i in passAdPlatformSeqArr!!.indices) {
                        adController.adPlatformOrder.add(passAdPlatformSeqArr!![i])
                    }
                } else if (howShowAd == 1 && !passAlernateAdShowSeqStr.isEmpty()) {
                    passAlernateAdShowSeqArr = Pattern.compile(",").split(passAlernateAdShowSeqStr)
                    for (i in 0..10) {
                        if (AdController.adRequestCount % passAlernateAdShowSeqArr!!.size == i) {
                            adController.adPlatformOrder.add(passAlernateAdShowSeqArr!![i])
                        }
                    }
                    passAdPlatformSeqArr = Pattern.compile(",").split(passAdPlatformSeqStr)
                    for (i in passAdPlatformSeqArr!!.indices) {
                        if (adController.adPlatformOrder.size != 0 && adController.adPlatformOrder[0] != passAdPlatformSeqArr!![i]) {
                            adController.adPlatformOrder.add(passAdPlatformSeqArr!![i])
                        }
                    }
                }

                // remove Unity native ad
                var i = 0
                while (i < adController.adPlatformOrder.size) {
                    if (adController.adPlatformOrder[i].equals("Unity", ignoreCase = true)) {
                        adController.adPlatformOrder.removeAt(i--)
                    }
                    i++
                }

                // Only the first entry of the order picks the source, and only when that source's
                // enabled flag is 1. The other cached list serves as a fallback, and when neither
                // list holds an ad the no-space text is shown instead.
                if (adController.adPlatformOrder.size != 0) {
                    if (adController.adPlatformOrder[0] == "Admob" && AdController.admobEnabled == 1) {
                        if (AdController.admobNativeAds.size > 0) {
                            // This wraps the shared rotation index once it runs past the list; for
                            // example, with 3 cached ads an index of 3 resets to 0. The index is
                            // advanced after each shown ad, so successive slots cycle through the
                            // cache.
                            if (AdController.admobNativeAds.size > 0 && adController.nativeAdIndex > AdController.admobNativeAds.size - 1) {
                                adController.nativeAdIndex = 0
                            }
                            textView.visibility = View.GONE
                            val ad: j_2 = AdController.admobNativeAds[adController.nativeAdIndex]
                            val adLoader = AdLoader(AdController.context)
                            adLoader.showAdmob(ad, linearLayout)
                        } else if (AdController.facebookNativeAds.size > 0) {
                            if (AdController.facebookNativeAds.size > 0 && adController.nativeAdIndex > AdController.facebookNativeAds.size - 1) {
                                adController.nativeAdIndex = 0
                            }
                            textView.visibility = View.GONE
                            val nativeAd: NativeAd = AdController.facebookNativeAds[adController.nativeAdIndex]
                            val adLoader = AdLoader(AdController.context)
                            adLoader.showFacebook(nativeAd, linearLayout)
                        } else {
                            // Returning here skips the index increment, so the rotation position
                            // is kept for the next slot.
                            textView.visibility = View.VISIBLE
                            return@postDelayed
                        }
                        adController.nativeAdIndex++
                    } else if (adController.adPlatformOrder[0] == "Facebookaudiencenetwork" && AdController.facebookEnabled == 1) {
                        if (AdController.facebookNativeAds.size > 0) {
                            if (AdController.facebookNativeAds.size > 0 && adController.nativeAdIndex > AdController.facebookNativeAds.size - 1) {
                                adController.nativeAdIndex = 0
                            }
                            textView.visibility = View.GONE
                            val nativeAd: NativeAd = AdController.facebookNativeAds[adController.nativeAdIndex]
                            val adLoader = AdLoader(AdController.context)
                            adLoader.showFacebook(nativeAd, linearLayout)
                        } else if (AdController.admobNativeAds.size > 0) {
                            if (AdController.admobNativeAds.size > 0 && adController.nativeAdIndex > AdController.admobNativeAds.size - 1) {
                                adController.nativeAdIndex = 0
                            }
                            textView.visibility = View.GONE
                            val ad: j_2 = AdController.admobNativeAds[adController.nativeAdIndex]
                            val adLoader = AdLoader(AdController.context)
                            adLoader.showAdmob(ad, linearLayout)
                        } else {
                            textView.visibility = View.VISIBLE
                            return@postDelayed
                        }
                        adController.nativeAdIndex++
                    }
                }
            }, 2000)
        } else {
            val themeViewHolder = holder as ThemeViewHolder
            // Each branch sets all three sub-layout visibilities, because recycled holders keep
            // whatever a previous bind left.
            if(themeData[position].category.contains(activity.getString(R.string.check_custom_themes))){
                themeViewHolder.customThemeLayout.visibility = View.VISIBLE
                themeViewHolder.animatedThemeLayout.visibility = View.GONE
                themeViewHolder.localThemeLayout.visibility = View.GONE
            } else if(themeData[position].category.contains(activity.getString(R.string.check_animated_themes))){
                themeViewHolder.customThemeLayout.visibility = View.GONE
                themeViewHolder.animatedThemeLayout.visibility = View.VISIBLE
                themeViewHolder.localThemeLayout.visibility = View.GONE
            } else {
                themeViewHolder.customThemeLayout.visibility = View.GONE
                themeViewHolder.animatedThemeLayout.visibility = View.GONE
                themeViewHolder.localThemeLayout.visibility = View.VISIBLE
            }

            preferences = ThemePrefs(activity)
            isPremium = preferences.preferences.getBoolean("is_premium", false)

            // Glide loads the thumbnail into the recycled image view, replacing the image from the
            // row's previous bind.
            Glide.with(activity).load(themeData[position].image).into(themeViewHolder.thumbImage)
            themeViewHolder.themeName.text = themeData[position].title
            themeViewHolder.themeCheckBox.isChecked = themeData[position].selected
            themeViewHolder.themeCheckBox.setOnClickListener(ThemeCheckToggleListener(themeViewHolder))
            // The lambda captures position as bound. The debounce uses the adapter-wide
            // lastClickTime, so a quick tap on any row right after another accepted tap is
            // dropped.
            themeViewHolder.rootLayout.setOnClickListener { v: View ->
                val clickTime = System.currentTimeMillis()
                if (clickTime - lastClickTime < clickIntervalMs) {
                    return@setOnClickListener
                }
                lastClickTime = clickTime
                if(themeData[position].category.contains(activity.getString(R.string.check_custom_themes))){
                    // The keyboard is hidden against this row's window token before the
                    // interstitial, and the target screen starts only once AdManager reports the
                    // ad finished.
                    val imm: InputMethodManager = activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    AdManager.INSTANCE.showInterstitial(activity, object : AdFinishedListener {
                        override fun onFinished() {
                            activity.startActivity(Intent(activity, CustomThemeActivity::class.java))
                        }

                    })
                } else if(themeData[position].category.contains(activity.getString(R.string.check_animated_themes))){
                    val imm: InputMethodManager = activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    AdManager.INSTANCE.showInterstitial(activity, object : AdFinishedListener {
                        override fun onFinished() {
                            activity.startActivity(Intent(activity, AnimatedThemeActivity::class.java))
                        }

                    })
                } else {
                    // This turns the list position into the theme index passed to the dialog. For
                    // example, without premium, position 4 gives 2, 9 gives 6 and 14 gives 10,
                    // while with premium the index is always the position minus 2.
                    if (!isPremium) {
                        if (position < 6)
                            showUnlockDialog(this, activity, position-2)
                        else if (position in 7..12)
                            showUnlockDialog(this, activity, position-3)
                        else
                            showUnlockDialog(this, activity, position-4)
                    } else {
                        showUnlockDialog(this, activity, position-2)
                    }
                }
            }
        }
    }

    class ThemeCheckToggleListener (val holder: ThemeViewHolder) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The box has already toggled itself; undo that and pick the theme as a tap on its
            // row does, so the box shows checked once the theme is set.
            holder.themeCheckBox.isChecked = !holder.themeCheckBox.isChecked
            holder.rootLayout.performClick()
        }
    }

    /**
     * Holds the view lookups for a theme row, done once per inflation of adapter_theme so that
     * binds only set values.
     */
    class ThemeViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: RelativeLayout = itemView.findViewById(R.id.rlMainLayout)
        val customThemeLayout: LinearLayout = itemView.findViewById(R.id.llCustomTheme)
        val animatedThemeLayout: LinearLayout = itemView.findViewById(R.id.llAnimatedTheme)
        val localThemeLayout: LinearLayout = itemView.findViewById(R.id.llLocalTheme)
        val thumbImage: AppCompatImageView = itemView.findViewById(R.id.ivThumbImage)
        val themeName: AppCompatTextView = itemView.findViewById(R.id.tvThemeName)
        val themeCheckBox: AppCompatCheckBox = itemView.findViewById(R.id.cbThemeSelect)
    }

    /**
     * noSpaceText is the label shown when neither cached ad list has an entry, and nativeContainer
     * receives the ad view from AdLoader.
     */
    class NativeAdViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val nativeContainer: LinearLayout = view.findViewById(R.id.llNativeContainer)
        val noSpaceText: AppCompatTextView = view.findViewById(R.id.txtNoSpace)
    }

    companion object {
        /**
         * Builds an untitled, non-cancelable dialog from dialog_themeset with a transparent window
         * background. No closes it through DialogCloseClickListener, and Yes hands the adapter,
         * dialog, activity and theme index to ThemeClickListener.
         */
        @JvmStatic
        fun showUnlockDialog(themeAdapter: ThemeAdapter, activity: Activity, themeIndex: Int) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_themeset)
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.findViewById<AppCompatTextView>(R.id.tvNo)
                    .setOnClickListener(DialogCloseClickListener(dialog))
            dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                    .setOnClickListener(ThemeClickListener(themeAdapter, dialog, activity, themeIndex))
            dialog.show()
        }
    }
}
