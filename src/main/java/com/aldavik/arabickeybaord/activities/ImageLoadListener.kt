package com.aldavik.arabickeybaord.activities

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import android.graphics.drawable.Drawable
import android.view.View

// Shows the loading indicator while an icon fails to load and hides it once the icon is ready
internal class ImageLoadListener(private val holder: TopAppsActivity.TopAppsAdapter.ViewHolder) : RequestListener<Drawable> {
    /**
     * The loader stays in place of the missing icon. Returning false lets Glide run its usual
     * failure handling.
     */
    public override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.loader.visibility = View.VISIBLE
        return false
    }

    /**
     * Returning false lets Glide set the drawable into the icon view.
     */
    public override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        holder.loader.visibility = View.GONE
        return false
    }
}
