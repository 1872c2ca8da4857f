/*
 * Filters a page of purchases down to those that pass verification and delivers them as one
 * PurchasesResult. The copy constructor builds the task for the next page from a continuation
 * token and keeps the same verifier configuration. verifyPurchases expects config to be a
 * SignedVerifierConfig. Each purchase is either accepted as a test SKU, accepted after an RSA
 * signature check against the configured public key, or dropped.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GetPurchasesTask extends BillingTask {
	public final VerifierConfig config;

	public GetPurchasesTask(String itemType, String cacheKey, VerifierConfig config) {
		super(BillingMethod.GET_PURCHASES, 3, itemType, null);
		this.config = config;
	}

	public GetPurchasesTask(GetPurchasesTask orig, String continuationToken) {
		super(orig, continuationToken);
		this.config = orig.config;
	}

	@Override
	public void verifyPurchases(List<Purchase> purchases, String continuationToken) {
		final String itemType = this.itemType;
		final Thread btThread = Thread.currentThread();
		// The cast fails with ClassCastException for any other VerifierConfig type. A null config
		// casts to null and is rejected on the next line.
		final SignedVerifierConfig signedConfig = (SignedVerifierConfig) config;
		Objects.requireNonNull(signedConfig);
		final List<Purchase> filtered = new ArrayList<>(purchases.size());
		for (Purchase purchase : purchases) {
			// Purchases whose SKU is in testSkus skip the signature check entirely and are kept.
			if (SignedVerifierConfig.testSkus.contains(purchase.sku)) {
				final String message = "Auto-verifying a test purchase: " + purchase;
				Objects.requireNonNull(BillingClient.logger);
				filtered.add(purchase);
				continue;
			}
			final String publicKey = signedConfig.publicKey;
			final String data = purchase.originalJson;
			final String signature = purchase.signature;
			boolean verified = false;
			// Data, key and signature must all be non-empty. If any is missing, verified stays
			// false and the purchase is dropped.
			if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(publicKey) &&
					!TextUtils.isEmpty(signature)) {
				PublicKey key;
				try {
					// The key is Base64 X.509 public-key bytes. A malformed key aborts the whole
					// call with IllegalArgumentException, so one bad key fails the batch instead
					// of dropping a single purchase.
					final byte[] decodedKey = Base64.decode(publicKey);
					final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
					key = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
				} catch (NoSuchAlgorithmException e) {
					throw new RuntimeException(e);
				} catch (InvalidKeySpecException e) {
					Log.e("Billing/Security", "Invalid key specification.");
					throw new IllegalArgumentException(e);
				} catch (DecodingException e) {
					Log.e("Billing/Security", "Base64 decoding failed.");
					throw new IllegalArgumentException(e);
				}
				// Signature problems, unlike key problems, are only logged. verified stays false
				// and only this purchase is skipped.
				try {
					final Signature sig = Signature.getInstance("SHA1withRSA");
					sig.initVerify(key);
					sig.update(data.getBytes());
					if (sig.verify(Base64.decode(signature))) {
						verified = true;
					} else {
						Log.e("Billing/Security", "Signature verification failed.");
					}
				} catch (NoSuchAlgorithmException e) {
					Log.e("Billing/Security", "NoSuchAlgorithmException.");
				} catch (InvalidKeyException e) {
					Log.e("Billing/Security", "Invalid key specification.");
				} catch (SignatureException e) {
					Log.e("Billing/Security", "Signature exception.");
				} catch (DecodingException e) {
					Log.e("Billing/Security", "Base64 decoding failed.");
				}
			} else {
				Log.e("Billing/Security", "Purchase verification failed: missing data.");
			}
			if (!verified) {
				final String message;
				if (TextUtils.isEmpty(purchase.signature)) {
					message = "Cannot verify purchase: " + purchase + ". Signature is empty";
				} else {
					message = "Cannot verify purchase: " + purchase + ". Wrong signature";
				}
				Objects.requireNonNull(BillingClient.logger);
				continue;
			}
			filtered.add(purchase);
		}
		// btThread was captured on entry. The check asserts that delivery happens on the thread
		// that did the verification.
		Check.checkThread(btThread, Thread.currentThread(), "Must be called on the same thread");
		// The list keeps the input order minus rejected purchases. An empty input delivers an
		// empty list.
		deliver(new PurchasesResult(itemType, filtered, continuationToken));
	}
}
