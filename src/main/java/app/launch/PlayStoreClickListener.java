/*
 * Click handler that opens the app's own store listing: it appends a fixed package name to the
 * play_store_link string resource and starts a VIEW intent with the resulting URI.
 */
package app.launch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.activities.MainActivity;

public final class PlayStoreClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PlayStoreClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        String link = this.activity.getString(R.string.play_store_link)
                + "com.arabickeyboard.arabiclanguage.keyboard.easytyping";
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
    }
}
