/*
 * Click listener that opens the store page of one entry in a list of other apps. The URI is the
 * play_store_link string with that entry's package name appended.
 */
package app.launch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.activities.MainActivity;

import java.util.List;

import adsdk.manage.MoreAppData;

public final class OpenAppClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {

        try {
            StringBuilder sb = new StringBuilder();
            sb.append(this.activity.getString(R.string.play_store_link));
            // items is a raw List whose elements must be MoreAppData. A wrong element type, a bad
            // index, or no activity able to handle the link is caught and only printed.
            sb.append(((MoreAppData) items.get(index)).packageName);

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final List items;

    public final int index;

    public final MainActivity activity;

    public OpenAppClickListener(MainActivity activity, List items, int index) {

        this.activity = activity;
        this.items = items;
        this.index = index;
    }
}
