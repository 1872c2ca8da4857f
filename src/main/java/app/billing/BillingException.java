/*
 * Checked billing failure that carries a response code; wrapping another exception always sets the
 * code to 6.
 */
package app.billing;

public class BillingException extends Exception {
	public final int response;

	public BillingException(Exception e) {
		super(e);
		response = 6;
	}

	public BillingException(int response) {
		super("Billing response " + response);
		this.response = response;
	}
}
