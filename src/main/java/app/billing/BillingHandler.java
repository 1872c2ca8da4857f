/*
 * Empty marker interface; the purchase flow passes one along as its handler.
 */
package app.billing;

public interface BillingHandler {
	
}
