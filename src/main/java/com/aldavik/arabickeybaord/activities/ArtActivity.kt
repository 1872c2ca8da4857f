/*
 * Hosts tabbed art pages in a ViewPager whose tab titles and page count come from the
 * art_title_array string array, with one ArtPageFragment per position. onCreate wires the pager to
 * the TabLayout, then disables long clicks on every tab view. onResume requests a banner ad and
 * redirects to ChooseKeyboardActivity whenever this keyboard is not the default input method.
 */
package com.aldavik.arabickeybaord.activities

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R
import com.google.android.material.tabs.TabLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.ads.AdManager
import app.theme.ArtPageFragment

class ArtActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        // Consumes long clicks on the tabs so they do nothing
        private object LongClickConsumer : View.OnLongClickListener {
            override fun onLongClick(view: View?) = true
        }
    }

    private lateinit var backButton: AppCompatImageView
    private var viewPager: ViewPager? = null
    private lateinit var pagerAdapter: ArtPagerAdapter
    private var tabLayout: TabLayout? = null
    override fun onClick(view: View?) {
        if (view?.id == R.id.ivBack) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_art)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorHeader)

        backButton = findViewById(R.id.ivBack)
        backButton.setOnClickListener(this)

        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabs)
        pagerAdapter = ArtPagerAdapter(supportFragmentManager)
        viewPager?.adapter = pagerAdapter
        // Tabs are created from the adapter's titles here, so this call must come before the loop
        // that walks the tab views.
        tabLayout?.setupWithViewPager(viewPager)

        // The TabLayout's first child is taken as the strip holding one view per tab; the cast
        // throws if the tabs view is missing.
        val tabStrip = tabLayout?.getChildAt(0) as LinearLayout
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).setOnLongClickListener(LongClickConsumer)
        }
    }

    override fun onResume() {
        super.onResume()

        // Requested on every resume, not only on creation.
        AdManager.INSTANCE.showBanner(this, findViewById(R.id.banner_container), findViewById(R.id.txtNoSpace))

        // Go back to keyboard selection while this keyboard is not the default input method
        val c = ComponentName.unflattenFromString(
            Settings.Secure.getString(
                contentResolver, getString(
                    R.string.for_default_input
                )
            )
        )
        // A null c, from a missing or unparsable setting, also counts as a mismatch and leads to
        // the redirect.
        if ((c != ComponentName(
                applicationContext, getString(
                    R.string.for_enable_switch_check
                )
            ))
        ) {
            startActivity(Intent(applicationContext, ChooseKeyboardActivity::class.java))
        }
    }

    /**
     * With this behaviour only the visible page's fragment reaches the resumed state, while
     * neighbouring pages stop at started.
     */
    internal inner class ArtPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            // The array is reloaded from resources on each call, and its length sets the number of
            // pages and tabs.
            return resources.getStringArray(R.array.art_title_array).size
        }

        /**
         * position must be below the value getCount() returns, or the array lookup throws.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return resources.getStringArray(R.array.art_title_array)[position]
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
         * each page gets a new fragment that is told its index.
         */
        override fun getItem(position: Int): Fragment = ArtPageFragment(position)

    }
}
