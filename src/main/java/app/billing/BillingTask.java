/*
 * One getPurchases page for an item type, run on the worker by MethodTask.run. A non-OK reply goes
 * to the listener through hasError. Otherwise each data string and the signature at the same index
 * become a Purchase. The list and the reply's continuation token are then passed to the subclass's
 * verifyPurchases.
 */
package app.billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Fetches one page of the purchases of itemType and hands it to verifyPurchases. */
public abstract class BillingTask extends MethodTask<PurchasesResult> {
	public final String itemType;
	public final String continuationToken;

	public BillingTask(BillingMethod method, int apiVersion, String itemType, String continuationToken) {
		super(method, apiVersion);
		this.itemType = itemType;
		this.continuationToken = continuationToken;
	}

	public BillingTask(BillingTask orig, String continuationToken) {
		// Copy for the next page: the same method, api version and type, with the new token.
		this(orig.method, orig.apiVersion, orig.itemType, continuationToken);
	}

	public abstract void verifyPurchases(List<Purchase> purchases, String continuationToken);

	@Override
	public void fetchDetails(IInAppBillingService service, String packageName)
			throws BillingException, RemoteException {
		// A null token asks for the first page.
		final Bundle reply = service.getPurchases(apiVersion, packageName, itemType, continuationToken);
		if (hasError(reply)) {
			// hasError has already told the listener, so nothing is verified.
			return;
		}
		final List<String> data = reply.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		final List<String> signatures = reply.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		final List<Purchase> purchases = new ArrayList<>();
		try {
			// A missing data list gives an empty page.
			for (int i = 0; data != null && i < data.size(); i++) {
				purchases.add(new Purchase(data.get(i), signatures.get(i)));
			}
		} catch (JSONException e) {
			// Unparsable purchase JSON fails the whole page with response 6.
			throw new BillingException(e);
		}
		// Bundle.getString gives null when the key is absent, which marks the last page.
		verifyPurchases(purchases, reply.getString("INAPP_CONTINUATION_TOKEN"));
	}
}
