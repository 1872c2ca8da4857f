/*
 * One page of purchases for an item type and the token for the next page; ActivityPurchaseFlow
 * keeps asking for pages until the token is null.
 */
package app.billing;

import java.util.List;

public final class PurchasesResult {
	public final List<Purchase> purchases;
	/** Null on the last page. */
	public final String continuationToken;

	public PurchasesResult(String itemType, List<Purchase> purchases, String continuationToken) {
		this.purchases = purchases;
		this.continuationToken = continuationToken;
	}
}
