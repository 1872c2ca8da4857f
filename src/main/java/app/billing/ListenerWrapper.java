/*
 * Wraps the callback so every outcome is posted to the main executor. A single volatile flag, set
 * by cancelCallback, drops outcomes that arrive after cancellation.
 */
package app.billing;

/**
 * Passes each outcome to the wrapped callback on the main thread, until
 * BillingClient.cancelCallback cancels it.
 */
public final class ListenerWrapper extends ForwardingCallback {
	private final BillingClient billing;
	private final ForwardingCallback callback;
	/**
	 * Volatile because cancelCallback may set it on a different thread from the main thread that
	 * reads it.
	 */
	volatile boolean cancelled;

	public ListenerWrapper(BillingClient billing, ForwardingCallback callback) {
		// The inherited listener stays null; every method is overridden and uses callback.
		super(null);
		this.billing = billing;
		this.callback = callback;
	}

	@Override
	public void onSuccess(final Object o) {
		billing.main.execute(() -> {
			// Checked when the posted runnable runs, so a cancel made after posting but before
			// running still drops the outcome.
			if (!cancelled) {
				callback.onSuccess(o);
			}
		});
	}

	@Override
	public void onError(final int response, final Exception e) {
		billing.main.execute(() -> {
			if (!cancelled) {
				callback.onError(response, e);
			}
		});
	}

	@Override
	public void onCancel() {
		billing.main.execute(() -> {
			if (!cancelled) {
				callback.onCancel();
			}
		});
	}
}
