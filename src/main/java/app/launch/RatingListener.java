/*
 * Rating listener for the rate dialog. A rating of 4 or more closes the dialog, opens this app's
 * store page and finishes every activity of the task; lower ratings do nothing.
 */
package app.launch;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.activities.MainActivity;

import rating.RatingBarView;

public final class RatingListener implements RatingBarView.OnRatingChangeListener {
    
    @Override
    public final void onRatingChanged(RatingBarView ratingBar, float rating, boolean fromUser) {
        if (rating >= 4) {
            this.dialog.dismiss();
            // There is no try block here, unlike OpenAppClickListener, so if no activity can
            // handle the link, startActivity throws.
            this.activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(this.activity.getString(R.string.play_store_link)
                    + "com.arabickeyboard.arabiclanguage.keyboard.easytyping")));
            this.activity.finishAffinity();
        }
    }

    public final Dialog dialog;
    
    public final MainActivity activity;
    
    public RatingListener(MainActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
}
