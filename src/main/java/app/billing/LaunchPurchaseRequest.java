/*
 * Carries the parameters of one purchase. When launched, it looks up the flow's pending request
 * under code 51966 and hands a PurchaseRequest to the billing client, with that request wrapped as
 * the listener.
 */
package app.billing;

import android.os.Bundle;

import java.util.Objects;

public class LaunchPurchaseRequest extends BaseBillingFlow.ResponseHandler {

	public LaunchPurchaseRequest(PurchaseFlow flow, String sku,
			String itemType, String developerPayload,
			Bundle extraParams) {
		this.flow = flow;
		this.sku = sku;
		this.itemType = itemType;
		this.developerPayload = developerPayload;
		this.extras = extraParams;
	}

	public final String developerPayload;
	public final String sku;
	public final String itemType;
	public final PurchaseFlow flow;
	public final Bundle extras;

	@Override
	public void launchPurchase(BillingStatus handler) {
		final String sku = this.sku;
		final String type = this.itemType;
		final String payload = this.developerPayload;
		final Bundle extraParams = this.extras;
		// The request must have been registered under 51966 before launch, as
		// BuyPremiumClickListener does; otherwise this throws.
		final PurchaseFlowRequest request = flow.pendingRequests.get(51966);
		if (request == null) {
			throw new IllegalArgumentException(
					"Purchase flow doesn't exist. Have you forgotten to create it?");
		}
		// The handler must be a BillingClient.Requests. Its client, wrapper and tag route the
		// result back to the pending request.
		final BillingClient.Requests requests = (BillingClient.Requests) handler;
		Objects.requireNonNull(requests);
		Check.checkNotNull(sku);
		Check.checkNotNull(type);
		requests.billingClient.runRequest(new PurchaseRequest(
				sku, type, payload, extraParams), requests.wrap(request), requests.tag);
	}
}
