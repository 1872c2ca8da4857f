/*
 * Names the service call that a MethodTask makes; getCacheKey returns its name.
 */
package app.billing;

public enum BillingMethod {
	GET_PURCHASES, GET_SKU_DETAILS, PURCHASE
}
