/*
 * Holds SKU details as an unmodifiable view over the given list, so later changes to that list
 * show through.
 */
package app.billing;

import java.util.Collections;
import java.util.List;

public final class SkuDetailsResult {
	public final List<SkuDetail> items;
	
	public SkuDetailsResult(String itemType, List<SkuDetail> items) {
		this.items = Collections.unmodifiableList(items);
	}
}
