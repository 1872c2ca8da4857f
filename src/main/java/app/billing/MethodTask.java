/*
 * Base for one service call. BillingClient.runRequest sets listener, and flush then calls run on
 * the worker thread. run calls the subclass's fetchDetails and turns every thrown failure into
 * listener.onFailure with a response code. Subclasses report through hasError and deliver, which
 * both use the same listener.
 */
package app.billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/** One call of the billing service; runs on the client's worker thread. */
public abstract class MethodTask<R> {
	public final BillingMethod method;
	public final int apiVersion;
	/**
	 * Set by BillingClient.runRequest; hasError, deliver and run need it to be set first.
	 */
	PurchaseListener<R> listener;

	public MethodTask(BillingMethod method, int apiVersion) {
		this.method = method;
		this.apiVersion = apiVersion;
	}

	public abstract void fetchDetails(IInAppBillingService service, String packageName)
			throws BillingException, RemoteException;

	/** Names the request; nothing is cached. */
	public String getCacheKey() {
		return method.name();
	}

	/** Reports a reply whose response code is not OK (0) to the listener. */
	public boolean hasError(Bundle reply) {
		// A null reply counts as response 6. Example: a reply with RESPONSE_CODE 1 makes this
		// return true and report failure 1.
		final int response = reply == null ? 6 : reply.getInt("RESPONSE_CODE");
		if (response == 0) {
			return false;
		}
		listener.onFailure(response, new BillingException(response));
		return true;
	}

	public void deliver(R result) {
		listener.onSuccess(result);
	}

	/**
	 * Called by BillingClient.flush on the worker thread, with service null when binding failed.
	 */
	void run(IInAppBillingService service, String packageName) {
		if (service == null) {
			// 3: billing unavailable (the service could not be bound)
			listener.onFailure(3, new BillingException(3));
			return;
		}
		try {
			fetchDetails(service, packageName);
		} catch (BillingException e) {
			// Keeps the exception's own code, for example 6 for wrapped JSON errors.
			listener.onFailure(e.response, e);
		} catch (RemoteException | RuntimeException e) {
			// Remote call failures and runtime errors, such as a bad purchase state index, are
			// reported as 6.
			listener.onFailure(6, e);
		}
	}
}
