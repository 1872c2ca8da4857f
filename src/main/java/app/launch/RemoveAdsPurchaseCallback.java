/*
 * Purchase listener whose callbacks do nothing with their results: the constructor ignores its
 * activity, failures are dropped, and a success result is only cast to Purchase.
 */
package app.launch;

import app.billing.Purchase;
import app.billing.PurchaseListener;

import com.aldavik.arabickeybaord.activities.RemoveAdsPurchaseActivity;

public class RemoveAdsPurchaseCallback implements PurchaseListener {
    public RemoveAdsPurchaseCallback(RemoveAdsPurchaseActivity removeAdsPurchaseActivity) {
    }

    @Override
    public void onFailure(int errorCode, Exception exc) {
    }

    @Override
    public void onSuccess(Object obj) {
        Purchase purchase = (Purchase) obj;
    }
}
