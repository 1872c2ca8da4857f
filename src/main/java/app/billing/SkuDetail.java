/*
 * Parses one SKU's JSON from the service into an id with its item type, a price in micros and a
 * title.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** One SKU's details as the service reports them. */
public final class SkuDetail {
	public final ProductId productId;
	public final Price price;
	public final String title;

	public SkuDetail(String json, String itemType) throws JSONException {
		final JSONObject o = new JSONObject(json);
		// getString throws JSONException when productId is absent, and the parse fails.
		productId = new ProductId(o.getString("productId"), itemType);
		// Price in millionths of the currency unit: 1990000 is 1.99. A missing field throws
		// JSONException.
		price = new Price(o.getLong("price_amount_micros"));
		// optString gives an empty string when the title is absent.
		title = o.optString("title");
	}

	public static final class ProductId {
		public final String id;
		public final String type;

		ProductId(String id, String type) {
			this.id = id;
			this.type = type;
		}
	}

	public static final class Price {
		public final long micros;

		Price(long micros) {
			this.micros = micros;
		}
	}
}
