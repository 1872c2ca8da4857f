/*
 * Asks the billing service for details of a sorted SKU list in batches of at most 20, parses each
 * returned JSON string into a SkuDetail, and delivers one combined SkuDetailsResult. The cache key
 * is built from the item type and the sorted SKUs, so the same set requested in any order maps to
 * the same key.
 */
package app.billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public final class GetSkuDetailsTask extends MethodTask<SkuDetailsResult> {
	
	private static final int MAX_QUERY_SIZE = 20;
	
	public final String itemType;
	
	public final ArrayList<String> skus;
	
	public GetSkuDetailsTask(String itemType, List<String> skus) {
		super(BillingMethod.GET_SKU_DETAILS, 3);
		this.itemType = itemType;
		this.skus = new ArrayList<>(skus);
		// Sorting makes both the batches and the cache key independent of the caller's order.
		Collections.sort(this.skus);
	}

	@Override
	public void fetchDetails(IInAppBillingService service, String packageName) throws
			BillingException, RemoteException {
		final ArrayList<SkuDetail> allItems = new ArrayList<>();
		// Example: 45 SKUs give the slices [0,20), [20,40) and [40,45).
		for (int i = 0; i < skus.size(); i = i + MAX_QUERY_SIZE) {
			final int chunkEnd = Math.min(skus.size(), i + MAX_QUERY_SIZE);
			final ArrayList<String> skuSubList = new ArrayList<>(skus.subList(i, chunkEnd));
			Check.checkArgument(skuSubList.size() <= MAX_QUERY_SIZE, "SKU list is too big");
			final Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuSubList);
			// The first argument, 3, is the in-app billing API version.
			final Bundle skuDetails = service.getSkuDetails(3, packageName,
					itemType, querySkus);
			SkuDetailsResult result = null;
			if (!hasError(skuDetails)) {
				final String itemType = this.itemType;
				final List<String> responseList =
						skuDetails.getStringArrayList("DETAILS_LIST");
				List<SkuDetail> items;
				// A missing DETAILS_LIST counts as an empty batch, not an error.
				if (responseList == null) {
					items = new ArrayList<>(0);
				} else {
					items = new ArrayList<>(responseList.size());
					for (String thisResponse : responseList) {
						try {
							items.add(new SkuDetail(thisResponse, itemType));
						} catch (JSONException e) {
							// One malformed entry aborts the whole request.
							throw new BillingException(e);
						}
					}
				}
				result = new SkuDetailsResult(itemType, items);
			}
			// If any batch reports an error, the method returns without delivering anything, and
			// batches already gathered are discarded.
			if (result == null) {
				return;
			} else {
				allItems.addAll(result.items);
			}
		}
		deliver(new SkuDetailsResult(itemType, allItems));
	}

	@Override
	public String getCacheKey() {
		// Example: type inapp with the single SKU a gives inapp_a; with SKUs b and a it gives
		// inapp_[a,b].
		if (skus.size() == 1) {
			return itemType + '_' + skus.get(0);
		} else {
			StringBuilder keyBuilder = new StringBuilder(skus.size() * 5);
			keyBuilder.append('[');
			for (int i = 0; i < skus.size(); i++) {
				if (i > 0) {
					keyBuilder.append(',');
				}
				keyBuilder.append(skus.get(i));
			}
			keyBuilder.append(']');
			return itemType + '_' + keyBuilder.toString();
		}
	}
}
