/*
 * Base callback for a purchase outcome. It passes success and error to a PurchaseListener, and
 * ListenerWrapper extends it to add a hop to the main thread.
 */
package app.billing;

/** Outcome of a purchase; success and error go on to the listener, a cancel stops here. */
public class ForwardingCallback {
	public final PurchaseListener<Purchase> listener;

	public ForwardingCallback(PurchaseListener<Purchase> listener) {
		this.listener = listener;
	}

	public void onSuccess(Object o) {
		// Anything other than a Purchase fails here with ClassCastException.
		listener.onSuccess((Purchase) o);
	}

	public void onError(int response, Exception e) {
		listener.onFailure(response, e);
	}

	public void onCancel() {
	}
}
