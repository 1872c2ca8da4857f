/*
 * Inventory listener that stores the inapp entry in the activity's static billingListener and
 * saves whether prod_10 is purchased as is_premium in the ads preferences. If it is purchased, it
 * shows a non-cancelable success dialog whose button closes the screen.
 */
package app.launch;

import app.billing.InventoryContract;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.activities.RemoveAdsPurchaseActivity;

import java.util.Objects;

public final class PremiumCheckListener implements InventoryContract.InventoryListener {
    
    @Override
    public final void onInventoryLoaded(InventoryContract.Inventory inv) {
        RemoveAdsPurchaseActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // This static field must be set before the buy button can work, because
        // BuyPremiumClickListener reads it.
        InventoryContract.InventoryEntry entry = RemoveAdsPurchaseActivity.billingListener = inv.getEntry("inapp");
        boolean premium = entry.hasPurchase("prod_10");
        activity.adsManager.editor.putBoolean("is_premium", premium);
        // commit writes synchronously, so the flag is stored before the dialog appears.
        activity.adsManager.editor.commit();
        if (RemoveAdsPurchaseActivity.billingListener.hasPurchase("prod_10")) {
            Dialog dialog = new Dialog(activity);
            // The dialog is non-cancelable, so the only way out is the discard button, which also
            // finishes the activity.
            dialog.setCancelable(false);
            try {
                dialog.requestWindowFeature(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.dialog_premium_success);
            dialog.findViewById(R.id.tvDiscard).setOnClickListener(new DismissAndFinishListener(activity, dialog));
            dialog.show();
        }
    }
    
    public final RemoveAdsPurchaseActivity activity;
    
    public PremiumCheckListener(RemoveAdsPurchaseActivity remove_ad) {
        this.activity = remove_ad;
    }
}
