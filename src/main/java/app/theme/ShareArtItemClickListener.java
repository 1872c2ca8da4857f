/*
 * Shares whatever text a FancyTextAdapter row currently shows. On click it takes the holder's
 * textView text and appends the share_message resource and a store link built from play_store_link
 * plus the package name, with blank lines in between. It then launches a chooser titled with
 * share_using.
 */
package app.theme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

public final class ShareArtItemClickListener implements View.OnClickListener {
    public final FancyTextAdapter adapter;
    public final FancyTextAdapter.FancyViewHolder holder;

    public ShareArtItemClickListener(FancyTextAdapter fancyTextAdapter, FancyTextAdapter.FancyViewHolder fancyViewHolder) {
        this.adapter = fancyTextAdapter;
        this.holder = fancyViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(this.adapter.activity.getString(R.string.text_plain));
        // Reading the view's text rather than a list entry makes the shared text match what the
        // row displays at the moment of the tap, even after the holder has been rebound.
        intent.putExtra(Intent.EXTRA_TEXT,
                this.holder.textView.getText().toString() + "\n\n" + this.adapter.activity.getString(R.string.share_message) + "\n\n"
                + this.adapter.activity.getString(R.string.play_store_link) + "com.arabickeyboard.arabiclanguage.keyboard.easytyping");
        Activity activity = this.adapter.activity;
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_using)));
    }
}
