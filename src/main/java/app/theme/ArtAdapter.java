/*
 * Shows a list of text-art strings in a RecyclerView, one per row, each with its own share area. A
 * tap creates no copy of the text: ShareArtClickListener reads the adapter's activity and artList
 * back by position when clicked. The list must therefore still hold that index at tap time.
 */
package app.theme;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ArtAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Held by reference; the share listener reads entries straight from it when a row is tapped.
     */
    public ArrayList<String> artList;

    public static final class ArtViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView artText;
        public LinearLayout shareLayout;

        public ArtViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.llShareArt);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.llShareArt)");
            shareLayout = (LinearLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.tvArt);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tvArt)");
            artText = (AppCompatTextView) findViewById2;
        }
    }

    /**
     * A null list fails fast through Kotlin's parameter check; the activity is stored unchecked
     * and later used for inflation and sharing.
     */
    public ArtAdapter(Activity activity, ArrayList<String> arrayList) {
        if (arrayList != null) {
            this.activity = activity;
            artList = arrayList;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "listArtData");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ArtViewHolder artViewHolder = (ArtViewHolder) viewHolder;
        if (artViewHolder == null) {
            Intrinsics.checkNotNullParameter(null, "viewHolder");
            throw null;
        }
        // The row text is the string at the same index, so adapter positions and list indices must
        // match.
        artViewHolder.artText.setText(artList.get(position));
        // Each bind creates a new listener that captures the current position.
        artViewHolder.shareLayout.setOnClickListener(new ShareArtClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.adapter_art, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(acti…er_art, viewGroup, false)");
            return new ArtViewHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(null, "viewGroup");
        throw null;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing.
        return artList.size();
    }
}
