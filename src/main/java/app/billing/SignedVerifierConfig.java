/*
 * Signature settings that BillingClient builds from KeyProvider.getPublicKey and passes to each
 * GetPurchasesTask through Settings.verifier.
 */
package app.billing;

import java.util.Arrays;
import java.util.List;

/** Purchases must carry a signature made with the key of publicKey (Play's static test SKUs excepted). */
public final class SignedVerifierConfig extends VerifierConfig {
	public static final List<String> testSkus = Arrays.asList("android.test.purchased",
			"android.test.canceled", "android.test.refunded", "android.test.item_unavailable");

	/**
	 * Read once when the client is created; key changes later are not picked up.
	 */
	public final String publicKey;

	public SignedVerifierConfig(String publicKey) {
		this.publicKey = publicKey;
	}
}
