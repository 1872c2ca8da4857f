/*
 * Shows the app list from AppManage in two grids: the first six entries as recommended apps, and
 * any entries after those in a top-rated grid that is visible only when there are more than six.
 * Both grids use TopAppsAdapter. For each row it shows the app name, plays a loading animation in
 * the loader view and loads the logo with Glide, with ImageLoadListener attached. Tapping a row
 * opens a link made from the play_store_link string plus the app's package name. moreApps must be
 * assigned before populateRecommendedApps runs, because that method reads it.
 */
package com.aldavik.arabickeybaord.activities

import adsdk.manage.MoreAppData
import adsdk.manage.AppManage
import com.bumptech.glide.Glide

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R

class TopAppsActivity : AppCompatActivity() {
    /**
     * Assigned from AppManage in onCreate. Both grids take their entries from this list.
     */
    var moreApps: List<MoreAppData> = mutableListOf()
    lateinit var topRatedLayout: LinearLayout

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topapps)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorHeader)
        val appManage = AppManage.getInstance(this@TopAppsActivity)
        moreApps = appManage.moreAppList
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                this@TopAppsActivity.finish()
            }
        })
        topRatedLayout = findViewById(R.id.llTopRatedApps)
        // For example, 9 apps puts indices 0 to 5 in the recommended grid and indices 6 to 8 in
        // the top-rated grid. With six or fewer apps, the top-rated section stays hidden and only
        // the recommended grid is filled.
        if (moreApps.size > 6) {
            topRatedLayout.visibility = View.VISIBLE
            populateRecommendedApps()
            val apps = moreApps
            val list: MutableList<MoreAppData> = ArrayList()
            // Everything after the first six recommended apps goes to the top rated grid
            for (i in 6 until apps.size) {
                try {
                    list.add(apps.get(i))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            findViewById<GridView>(R.id.gvTopRatedApp).adapter = TopAppsAdapter(applicationContext, list)
        } else {
            topRatedLayout.visibility = View.GONE
            populateRecommendedApps()
        }
    }

    fun populateRecommendedApps() {
        val apps = moreApps
        val list: MutableList<MoreAppData> = ArrayList()
        // Always asks for indices 0 to 5. With fewer apps, for example 4, get(4) and get(5) throw,
        // the exceptions are caught and printed, and the list keeps only the 4 apps that exist.
        for (i in 0..5) {
            try {
                list.add(apps.get(i))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        findViewById<GridView>(R.id.gvRecommendedApp).adapter = TopAppsAdapter(applicationContext, list)
    }

    /**
     * The row count and the items come from apps, not from ArrayAdapter's own item storage, which
     * this class never fills.
     */
    internal inner class TopAppsAdapter(context: Context, private val apps: List<MoreAppData>) : ArrayAdapter<MoreAppData>(context, R.layout.more_app_item) {
        override fun getCount(): Int {
            return apps.size
        }

        override fun getView(position: Int, view: View?, group: ViewGroup): View {
            val holder: ViewHolder
            val itemView: View
            // A new row inflates the layout and stores its ViewHolder in the view's tag. A
            // recycled row takes the holder back from the tag, so the binding below overwrites
            // whatever the previous position showed.
            if (view == null) {
                holder = ViewHolder()
                itemView = LayoutInflater.from(context).inflate(R.layout.more_app_item, group, false)
                holder.title = itemView.findViewById(R.id.tvMoreAppName)
                holder.icon = itemView.findViewById(R.id.ivMoreAppIcon)
                holder.loader = itemView.findViewById(R.id.ivMoreAppLoader)
                itemView.tag = holder
            } else {
                holder = view.tag as ViewHolder
                itemView = view
            }
            try {
                holder.title.text = apps[position].appName
                // The loader starts with the animated gif. ImageLoadListener hides it once the
                // icon is ready and makes it visible again if the icon fails to load.
                Glide.with(context).load(R.drawable.loadinggif).into(holder.loader)
                val requestManager = Glide.with(context)
                val iconUrl = apps[position].appLogo
                requestManager.load(iconUrl).listener(ImageLoadListener(holder)).into(holder.icon)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                itemView.setOnClickListener(object : View.OnClickListener {
                    public override fun onClick(view: View) {
                        try {
                            // Failures to start the activity, such as no app handling the link,
                            // are caught and printed here, so the tap does nothing instead of
                            // crashing.
                            this@TopAppsActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this@TopAppsActivity.getString(R.string.play_store_link) + apps[position].packageName)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return itemView
        }

        /**
         * All three views are set only in getView when a row is first inflated. Recycled rows
         * reach them through the view's tag.
         */
        internal inner class ViewHolder {
            lateinit var title: TextView
            lateinit var icon: ImageView
            lateinit var loader: ImageView
        }
    }
}
