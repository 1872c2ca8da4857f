/*
 * Shows each picture theme's image in a RecyclerView and hands taps to PicThemeClickListener
 * together with the tapped position. Its public fields, namely activity, pictures, defaultPrefs
 * and premiumStore, can be reached by that listener through the adapter reference. defaultPrefs is
 * filled when a view holder is created and premiumStore is rebuilt on every bind, so both stay
 * null until the first row is shown.
 */
package app.theme;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.core.model.ThemeItem;
import app.core.prefs.ThemePrefs;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PictureThemeAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public SharedPreferences defaultPrefs;
    /**
     * Held by reference; positions passed to the listener index into this list.
     */
    public ArrayList<ThemeItem> pictures;
    public ThemePrefs premiumStore;

    public static final class PictureThemeViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView pictureImage;

        public PictureThemeViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ivPictureTheme);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.ivPictureTheme)");
            this.pictureImage = (AppCompatImageView) findViewById;
        }
    }

    /**
     * A null list throws at once through Kotlin's parameter check; the activity is stored
     * unchecked.
     */
    public PictureThemeAdapter(Activity activity, ArrayList<ThemeItem> arrayList) {
        if (arrayList != null) {
            this.activity = activity;
            pictures = arrayList;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "themeDataModel");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PictureThemeViewHolder pictureThemeViewHolder = (PictureThemeViewHolder) viewHolder;
        if (pictureThemeViewHolder == null) {
            Intrinsics.checkNotNullParameter(null, "viewHolder");
            throw null;
        }
        // A new ThemePrefs is created on each bind, before the click listener is attached.
        premiumStore = new ThemePrefs(activity);
        // The load is tied to the activity's lifecycle through Glide.with(activity).
        Glide.with(activity).load(pictures.get(position).image).into(pictureThemeViewHolder.pictureImage);
        // The captured position goes stale if the list changes without a rebind.
        pictureThemeViewHolder.pictureImage.setOnClickListener(new PicThemeClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // Fetched from the activity's default preferences each time a holder is created.
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.adapter_picturetheme, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(acti…etheme, viewGroup, false)");
            return new PictureThemeViewHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(null, "viewGroup");
        throw null;
    }

    @Override
    public int getItemCount() {
        // Zero pictures gives an empty list.
        return pictures.size();
    }
}
