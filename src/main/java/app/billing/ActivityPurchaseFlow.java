/*
 * Runs purchases and inventory loads for one activity on top of PurchaseFlow. Buy intents are
 * started from the activity through IntentStarter, and the activity must pass its onActivityResult
 * here so the matching PurchaseFlowRequest can finish. queryInventory sends one purchases chain
 * and one SKU details request per item type through billingClient.runRequest. It counts their
 * completions and calls the listener once, after every request has succeeded or failed.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/** Purchase flow and inventory queries of one activity; results arrive on the main thread. */
public final class ActivityPurchaseFlow extends PurchaseFlow {
	public final Activity activity;
	public final BillingHandler handler = new IntentStarter();

	public ActivityPurchaseFlow(Activity activity, BillingClient billing) {
		super(activity, billing);
		this.activity = activity;
	}

	/** Starts buy intents from the activity, whose onActivityResult must call ours. */
	public final class IntentStarter implements BillingHandler {
		public void start(IntentSender sender, int requestCode) throws IntentSender.SendIntentException {
			// The empty fill-in Intent and zero flags start the sender unchanged, and the result
			// comes back to the activity under requestCode.
			activity.startIntentSenderForResult(sender, requestCode, new Intent(), 0, 0, 0);
		}
	}

	/** Returns whether the result belonged to a pending purchase. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		final PurchaseFlowRequest request = pendingRequests.get(requestCode);
		if (request == null) {
			// False tells the activity that no pending purchase owns this code, so it handles the
			// result itself.
			return false;
		}
		request.onActivityResult(resultCode, data);
		return true;
	}

	/** Loads the purchases (all pages) and SKU details of each type asked for. */
	public void queryInventory(InventoryContract.SkuListBuilder skus,
			final InventoryContract.InventoryListener listener) {
		final InventoryContract.Inventory inventory = new InventoryContract.Inventory();
		// Counter of open requests, kept in an array so the lambda can change it. It starts at 1
		// so the listener cannot fire while the loop is still sending requests.
		final int[] left = {1};
		final Runnable done = () -> {
			if (--left[0] == 0) {
				listener.onInventoryLoaded(inventory);
			}
		};
		for (String type : skus.types) {
			final InventoryContract.InventoryEntry entry = inventory.getEntry(type);
			// Two per type: the purchase page chain and the SKU details request. With two types
			// the counter reaches 1 + 4 = 5, and four completions bring it to 1.
			left[0] += 2;
			final GetPurchasesTask[] page = {new GetPurchasesTask(type, null, billingClient.settings.verifier)};
			billingClient.runRequest(page[0], new PurchaseListener<PurchasesResult>() {
				@Override
				public void onSuccess(PurchasesResult result) {
					entry.purchases.addAll(result.purchases);
					// A whole page chain counts once: only its last page, or a failure, calls
					// done.
					if (result.continuationToken == null) {
						done.run();
					} else {
						// The next page keeps the type and verifier and takes the new token, and
						// it reuses this listener so the same entry keeps growing.
						page[0] = new GetPurchasesTask(page[0], result.continuationToken);
						billingClient.runRequest(page[0], this, tag);
					}
				}

				@Override
				public void onFailure(int response, Exception e) {
					// Failures also count down, so the listener still gets the inventory, with
					// that part left empty.
					done.run();
				}
			}, tag);
			billingClient.runRequest(new GetSkuDetailsTask(type, skus.skusByType.get(type)),
					new PurchaseListener<SkuDetailsResult>() {
						@Override
						public void onSuccess(SkuDetailsResult result) {
							entry.skuDetails.addAll(result.items);
							done.run();
						}

						@Override
						public void onFailure(int response, Exception e) {
							done.run();
						}
					}, tag);
		}
		// Drops the starting 1; with no types the listener is called at once, on the caller's
		// thread.
		done.run();
	}
}
