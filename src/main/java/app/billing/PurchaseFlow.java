/*
 * Tracks pending purchase requests by request code. RequestCallback removes the request from the
 * table when the purchase succeeds, is cancelled or fails, and then passes success and error on.
 * Removal also cancels and clears the request's listener.
 */
package app.billing;

import android.util.SparseArray;

/**
 * Keeps the pending purchase flow requests by their request code.
 */
public abstract class PurchaseFlow extends BaseBillingFlow {
	
	public final SparseArray<PurchaseFlowRequest> pendingRequests = new SparseArray<>();
	
	/**
	 * Removes the pending request and cancels its listener, if any.
	 */
	public void removePending(int requestCode) {
		final PurchaseFlowRequest request = pendingRequests.get(requestCode);
		if (request == null) {
			return;
		}
		// Codes with no request return early, so removing the same code a second time does
		// nothing.
		pendingRequests.delete(requestCode);
		if (request.listener != null) {
			BillingClient.cancelCallback(request.listener);
			request.listener = null;
		}
	}
	
	public PurchaseFlow(Object orig, BillingClient billing) {
		super(orig, billing);
	}
	
	public class RequestCallback extends ForwardingCallback {
		
		public final int requestCode;
		
		public RequestCallback(PurchaseListener<Purchase> listener, int requestCode) {
			super(listener);
			this.requestCode = requestCode;
		}
		
		@Override
		public void onSuccess(Object o) {
			Purchase purchase = (Purchase) o;
			removePending(requestCode);
			super.onSuccess(purchase);
		}
		
		@Override
		public void onCancel() {
			// Cancel is not forwarded to the wrapped listener; only the pending entry is removed.
			removePending(requestCode);
		}
		
		@Override
		public void onError(int response, Exception ex) {
			removePending(requestCode);
			super.onError(response, ex);
		}
	}
}
