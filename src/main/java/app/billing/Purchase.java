/*
 * Parses one purchase record from the service's JSON and keeps the raw JSON and signature for
 * verification.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the service reports it: its JSON data and the signature over it. */
public final class Purchase {
	/** In the order of the service's purchaseState values. */
	public enum State {
		PURCHASED, CANCELLED, REFUNDED
	}

	public final String sku;
	public final String originalJson;
	public final String signature;
	public final State state;

	public Purchase(String json, String signature) throws JSONException {
		final JSONObject o = new JSONObject(json);
		// getString throws JSONException when productId is missing.
		sku = o.getString("productId");
		// A missing purchaseState reads as 0, which gives PURCHASED. A value outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		state = State.values()[o.optInt("purchaseState")];
		originalJson = json;
		this.signature = signature;
	}

	@Override
	public String toString() {
		return "Purchase{sku=" + sku + ", state=" + state + "}";
	}
}
