/*
 * Asks the service for the buy intent of one SKU at api version 3 and delivers the PendingIntent.
 * In a purchase flow the listener is the PurchaseFlowRequest returned by Requests.wrap.
 */
package app.billing;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/** Asks the service for the buy intent of one SKU. */
public final class PurchaseRequest extends MethodTask<PendingIntent> {
	public final String itemType;
	public final String sku;
	public final String payload;

	public PurchaseRequest(String itemType, String sku, String payload, Bundle extras) {
		super(BillingMethod.PURCHASE, 3);
		this.itemType = itemType;
		this.sku = sku;
		this.payload = payload;
	}

	@Override
	public void fetchDetails(IInAppBillingService service, String packageName) throws RemoteException {
		final Bundle reply = service.getBuyIntent(apiVersion, packageName, sku, itemType,
				payload == null ? "" : payload);
		if (!hasError(reply)) {
			// Sent only after an OK response; a missing BUY_INTENT is delivered as null.
			deliver((PendingIntent) reply.getParcelable("BUY_INTENT"));
		}
	}
}
