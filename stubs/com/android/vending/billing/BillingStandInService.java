// Stand-in for Google Play's billing service: answers as for a user who has paid nothing. SKU
// details (a price and title) for the SKUs asked, no purchases unless a test records one, and a
// buy that ends cancelled.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BillingStandInService extends Service {
	private static final ArrayList<String> data = new ArrayList<>();
	private static final ArrayList<String> signatures = new ArrayList<>();

	/** Only tests call this: the purchase is then reported by getPurchases("inapp"). */
	public static synchronized void recordPurchaseForTest(String json, String signature) {
		data.add(json);
		signatures.add(signature);
	}

	/** Only tests call this. */
	public static synchronized void clearPurchasesForTest() {
		data.clear();
		signatures.clear();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new IInAppBillingService.Stub() {
			@Override
			public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle query) {
				final ArrayList<String> details = new ArrayList<>();
				try {
					for (String sku : query.getStringArrayList("ITEM_ID_LIST")) {
						// Every SKU gets the same fixed price, with its id as title, and unknown
						// SKUs are answered too, whereas Play returns each product's own details
						// and omits unknown ones.
						details.add(new JSONObject().put("productId", sku).put("type", type)
								.put("price", "$1.99").put("price_amount_micros", 1990000L)
								.put("price_currency_code", "USD").put("title", sku).toString());
					}
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				final Bundle reply = reply();
				reply.putStringArrayList("DETAILS_LIST", details);
				return reply;
			}

			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
				// A broadcast nobody receives: no purchase is made. Its intent is the result data
				// Play gives a cancelled buy (RESULT_CANCELED, RESPONSE_CODE 1).
				final Intent result = new Intent("com.android.vending.billing.PURCHASE").setPackage(packageName)
						.putExtra("ITEM_ID", sku).putExtra("ITEM_TYPE", type).putExtra("RESPONSE_CODE", 1);
				final Bundle reply = reply();
				reply.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(BillingStandInService.this, 0,
						result, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
				return reply;
			}

			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
				final Bundle reply = reply();
				synchronized (BillingStandInService.class) {
					final boolean inapp = "inapp".equals(type);
					// apiVersion and the continuation token are ignored and no
					// INAPP_CONTINUATION_TOKEN is ever returned, whereas Play pages long lists;
					// subscriptions always come back empty.
					reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", inapp ? new ArrayList<>(data) : new ArrayList<String>());
					reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", inapp ? new ArrayList<>(signatures) : new ArrayList<String>());
				}
				return reply;
			}
		};
	}

	private static Bundle reply() {
		final Bundle reply = new Bundle();
		reply.putInt("RESPONSE_CODE", 0);
		return reply;
	}
}
