/*
 * Starts the purchase of prod_10 from the remove-ads screen. It finds that product among the
 * inventory details, registers a pending purchase request under code 51966 on the activity's
 * purchase flow, then launches the flow. The click does nothing until inventory has been stored in
 * the activity's static billingListener. If the product is missing, a toast reports a failure
 * instead. The request must be registered before launch because LaunchPurchaseRequest looks it up
 * by the same code.
 */
package app.launch;

import app.billing.ActivityPurchaseFlow;
import app.billing.BillingClient;
import app.billing.BillingHandler;
import app.billing.ForwardingCallback;
import app.billing.LaunchPurchaseRequest;
import app.billing.ListenerWrapper;
import app.billing.PurchaseFlowRequest;
import app.billing.SkuDetail;

import android.view.View;
import android.widget.Toast;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.activities.RemoveAdsPurchaseActivity;

import java.util.Objects;

public final class BuyPremiumClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View it) {
        RemoveAdsPurchaseActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (RemoveAdsPurchaseActivity.billingListener != null) {
            SkuDetail detail;
            int i = 0;
            // Linear search with a case-insensitive id match. detail stays null when nothing
            // matches, including when the list is empty.
            while (true) {
                if (i >= RemoveAdsPurchaseActivity.billingListener.getDetails().size()) {
                    detail = null;
                    break;
                }
                if (RemoveAdsPurchaseActivity.billingListener.getDetails().get(i).productId.id.equalsIgnoreCase("prod_10")) {
                    detail = RemoveAdsPurchaseActivity.billingListener.getDetails().get(i);
                    break;
                }
                i++;
            }
            if (detail != null) {
                ActivityPurchaseFlow flow = activity.billingClient;
                RemoveAdsPurchaseCallback callback = new RemoveAdsPurchaseCallback(activity);
                Objects.requireNonNull(flow);
                SkuDetail.ProductId productId = detail.productId;
                String itemType = productId.type;
                String sku = productId.id;
                // A second tap while a purchase is still pending throws here, because
                // RequestCallback removes the entry only on success, cancel or error.
                if (flow.pendingRequests.get(51966) != null) {
                    throw new IllegalArgumentException("Purchase flow associated with requestCode=" + 51966 + " already exists");
                }
                ForwardingCallback requestCallback = flow.new RequestCallback(callback, 51966);
                BillingClient billingClient = flow.billingClient;
                BillingHandler handler = flow.handler;
                // When the client config is enabled, the callback is wrapped in a ListenerWrapper
                // bound to the client; otherwise it is used directly.
                ForwardingCallback listener = billingClient.config.enabled()
                        ? new ListenerWrapper(billingClient, requestCallback) : requestCallback;
                PurchaseFlowRequest request = new PurchaseFlowRequest(handler, 51966, listener, billingClient.settings.verifier);
                flow.pendingRequests.append(51966, request);
                // Null payload and extras mean no developer payload or extra parameters are sent.
                flow.launch(new LaunchPurchaseRequest(flow, itemType, sku, null, null));
                return;
            }
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }
    
    public final RemoveAdsPurchaseActivity activity;
    
    public BuyPremiumClickListener(RemoveAdsPurchaseActivity remove_ad) {
        this.activity = remove_ad;
    }
}
