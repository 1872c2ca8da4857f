/*
 * Binds a list of animated themes into a RecyclerView: each row plays the theme's image as a GIF
 * through Glide, shows its title, and shows a premium badge while the theme is locked.
 * onCreateViewHolder loads the preference stores that binding reads, and RecyclerView only binds
 * holders it has created, so that order holds. A theme counts as unlocked when the is_premium flag
 * is set, or when its per-position theme_unlock key in MyPref is true; if that key is absent, the
 * item's own unlocked flag is used. Taps on the image go to AnimatedThemeClickListener together
 * with the holder and the position.
 */
package app.theme;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.core.model.ThemeItem;
import app.core.prefs.ThemePrefs;
import app.util.PrefKeys;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

public final class AnimatedThemeAdapter extends RecyclerView.Adapter {
    /**
     * The MyPref store that holds the per-theme unlock flags; it stays null until the first view
     * holder is created.
     */
    public SharedPreferences appPrefs;
    public SharedPreferences defaultPrefs;
    public final long clickDelayMs;
    /**
     * Re-read from ThemePrefs on every bind.
     */
    public boolean isPremium;
    public long lastClickTime;
    public Activity activity;
    public ArrayList<ThemeItem> themes;
    public ThemePrefs premiumStore;

    /**
     * A null list throws at once through Kotlin's parameter check; the activity is not checked.
     */
    public AnimatedThemeAdapter(Activity activity, ArrayList<ThemeItem> arrayList) {
        if (arrayList != null) {
            this.activity = activity;
            themes = arrayList;
            // lastClickTime starts at construction time, and clickDelayMs is fixed at 500 ms.
            lastClickTime = System.currentTimeMillis();
            clickDelayMs = 500;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "themeDataModel");
        throw null;
    }

    public static final class AnimatedThemeViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView animThemeImage;
        public AppCompatImageView premiumBadge;
        public AppCompatTextView themeName;

        public AnimatedThemeViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ivAnimTheme);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.ivAnimTheme)");
            animThemeImage = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.ivPremium);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.ivPremium)");
            premiumBadge = (AppCompatImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tvAnimThemeName);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tvAnimThemeName)");
            themeName = (AppCompatTextView) findViewById3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AnimatedThemeViewHolder animatedThemeViewHolder = (AnimatedThemeViewHolder) viewHolder;
        if (animatedThemeViewHolder == null) {
            Intrinsics.checkNotNullParameter(null, "viewHolder");
            throw null;
        }
        AnimatedThemeViewHolder holder = animatedThemeViewHolder;
        // A new ThemePrefs is built for each bind, so a change to is_premium shows on the next
        // rebind.
        premiumStore = new ThemePrefs(activity);
        isPremium = premiumStore.preferences.getBoolean("is_premium", false);
        RequestManager requests = Glide.with(activity);
        Objects.requireNonNull(requests);
        // asGif makes Glide decode the image as an animated GIF; Glide.with(activity) ties the
        // load to the activity's lifecycle.
        requests.asGif().load(themes.get(position).image).into(holder.animThemeImage);
        holder.themeName.setText(themes.get(position).title);
        SharedPreferences sharedPreferences = appPrefs;
        // The key is built by PrefKeys.join from theme_unlock and the position, for example 3 for
        // the fourth row; if the key was never written, the item's unlocked flag is the default. A
        // null appPrefs yields null here.
        Boolean unlocked = sharedPreferences != null ? Boolean.valueOf(sharedPreferences.getBoolean(PrefKeys.join("theme_unlock", position), themes.get(position).unlocked)) : null;
        if (unlocked != null) {
            // Locked themes show the premium badge unless the user is premium.
            if (unlocked.booleanValue() || isPremium) {
                // 8 is View.GONE, so the hidden badge takes no space; 0 below is View.VISIBLE.
                holder.premiumBadge.setVisibility(8);
            } else {
                holder.premiumBadge.setVisibility(0);
            }
            // The listener keeps the position it was bound with, so rows must be rebound after the
            // list changes, as notifyDataSetChanged does.
            holder.animThemeImage.setOnClickListener(new AnimatedThemeClickListener(this, animatedThemeViewHolder, position));
            return;
        }
        // Reached only when appPrefs is null, that is, when binding happens before any
        // onCreateViewHolder.
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // Both stores are fetched again for every new holder; MyPref is opened in private
            // mode, 0.
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            appPrefs = activity.getSharedPreferences("MyPref", 0);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.adapter_animtedtheme, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(acti…dtheme, viewGroup, false)");
            return new AnimatedThemeViewHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(null, "viewGroup");
        throw null;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, and every bound position indexes straight into themes.
        return themes.size();
    }
}
