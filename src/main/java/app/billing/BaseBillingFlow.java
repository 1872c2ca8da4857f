/*
 * Base for billing flows that send every request for one owner tag through a shared BillingClient;
 * launch hands the caller a Requests object bound to that client and tag.
 */
package app.billing;

/** A flow of billing requests made for one owner (tag) through the client. */
public abstract class BaseBillingFlow {
	public final Object tag;
	public final BillingClient billingClient;

	public BaseBillingFlow(Object tag, BillingClient billingClient) {
		this.tag = tag;
		this.billingClient = billingClient;
	}

	public void connect() {
		billingClient.connect();
	}

	/** The client queues the handler's requests until the service is bound. */
	public void launch(ResponseHandler handler) {
		// launchPurchase is called synchronously, with a new Requests object on each launch.
		handler.launchPurchase(new BillingClient.Requests(billingClient, tag));
	}

	public abstract static class ResponseHandler {
		public ResponseHandler() {
		}

		public abstract void launchPurchase(BillingStatus status);
	}
}
