/*
 * Inventory listener that stores the inapp entry and the is_premium flag, as PremiumCheckListener
 * does. It then shows the price of prod_10 as the first character of its title followed by a
 * whole-unit amount.
 */
package app.launch;

import app.billing.InventoryContract;

import com.aldavik.arabickeybaord.activities.RemoveAdsPurchaseActivity;

import java.util.Objects;

public final class PremiumPriceListener implements InventoryContract.InventoryListener {
    
    @Override
    public final void onInventoryLoaded(InventoryContract.Inventory inv) {
        RemoveAdsPurchaseActivity activity = this.activity;
        Objects.requireNonNull(activity);
        InventoryContract.InventoryEntry entry = RemoveAdsPurchaseActivity.billingListener = inv.getEntry("inapp");
        boolean premium = entry.hasPurchase("prod_10");
        activity.adsManager.editor.putBoolean("is_premium", premium);
        activity.adsManager.editor.commit();
        // Each matching detail rewrites the text, so the last match wins.
        for (int i = 0; i < RemoveAdsPurchaseActivity.billingListener.getDetails().size(); i++) {
            if (RemoveAdsPurchaseActivity.billingListener.getDetails().get(i).productId.id.equalsIgnoreCase("prod_10")) {
                // Micros are divided by a million and truncated: 4,990,000 micros gives 4.
                int price = (int) (RemoveAdsPurchaseActivity.billingListener.getDetails().get(i).price.micros / 1E06F);
                String title = RemoveAdsPurchaseActivity.billingListener.getDetails().get(i).title;
                // An empty title makes substring throw.
                activity.priceText.setText(title.substring(0, 1) + price);
            }
        }
    }
    
    public final RemoveAdsPurchaseActivity activity;
    
    public PremiumPriceListener(RemoveAdsPurchaseActivity remove_ad) {
        this.activity = remove_ad;
    }
}
