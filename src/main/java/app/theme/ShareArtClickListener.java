/*
 * Shares one art entry as plain text. On click it reads the string at the stored index from the
 * adapter's artList and appends the share_message resource and a store link built from
 * play_store_link plus the package name, with blank lines in between. It then opens a system
 * chooser titled with share_using.
 */
package app.theme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

public final class ShareArtClickListener implements View.OnClickListener {
    public final ArtAdapter adapter;
    public final int index;

    public ShareArtClickListener(ArtAdapter artAdapter, int index) {
        this.adapter = artAdapter;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(this.adapter.activity.getString(R.string.text_plain));
        // The index is read at click time, so a list that has shrunk below it makes get throw
        // IndexOutOfBoundsException.
        intent.putExtra(Intent.EXTRA_TEXT,
                this.adapter.artList.get(this.index) + "\n\n" + this.adapter.activity.getString(R.string.share_message) + "\n\n"
                + this.adapter.activity.getString(R.string.play_store_link) + "com.arabickeyboard.arabiclanguage.keyboard.easytyping");
        Activity activity = this.adapter.activity;
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_using)));
    }
}
