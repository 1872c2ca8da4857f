/*
 * Shows each color theme's image in a RecyclerView and hands taps to ColorThemeClickListener
 * together with the tapped position. The activity, theme list, default preferences and a
 * ThemePrefs instance are public fields, which that listener can reach through the adapter
 * reference it receives. defaultPrefs is set when a view holder is created and premiumStore on
 * every bind, so both are null until the first row appears.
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

public final class ColorThemeAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public SharedPreferences defaultPrefs;
    public ArrayList<ThemeItem> themes;
    /**
     * Rebuilt on every bind rather than once.
     */
    public ThemePrefs premiumStore;

    /**
     * A null theme list throws at once; the activity is not checked.
     */
    public ColorThemeAdapter(Activity activity, ArrayList<ThemeItem> arrayList) {
        if (arrayList != null) {
            this.activity = activity;
            themes = arrayList;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "themeDataModel");
        throw null;
    }

    public static final class ColorThemeViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView colorImage;

        public ColorThemeViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ivColorTheme);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.ivColorTheme)");
            colorImage = (AppCompatImageView) findViewById;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorThemeViewHolder colorThemeViewHolder = (ColorThemeViewHolder) viewHolder;
        if (colorThemeViewHolder == null) {
            Intrinsics.checkNotNullParameter(null, "viewHolder");
            throw null;
        }
        // Recreated from the activity each time a row is bound, just before the row's click
        // listener is attached.
        premiumStore = new ThemePrefs(activity);
        // Glide.with(activity) ties the image load to the activity's lifecycle.
        Glide.with(activity).load(themes.get(position).image).into(colorThemeViewHolder.colorImage);
        // The listener captures the position at bind time, so rows need rebinding after the list
        // changes for taps to reach the right theme.
        colorThemeViewHolder.colorImage.setOnClickListener(new ColorThemeClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // Fetched again from the activity's default preferences for each new holder.
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.adapter_colortheme, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(acti…rtheme, viewGroup, false)");
            return new ColorThemeViewHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(null, "viewGroup");
        throw null;
    }

    @Override
    public int getItemCount() {
        // An empty theme list gives zero rows.
        return themes.size();
    }
}
