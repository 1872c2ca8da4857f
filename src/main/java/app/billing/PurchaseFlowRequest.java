/*
 * Carries one purchase from the buy intent to the final outcome. The service's PendingIntent
 * arrives as onSuccess and is started through the IntentStarter handler. The activity result then
 * comes back through ActivityPurchaseFlow.onActivityResult. The result is checked for cancel and
 * error codes, parsed into a Purchase, and run through a GetPurchasesTask signature check. Only
 * after that check is success reported.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import org.json.JSONException;

import java.util.Collections;

/**
 * One pending purchase: gets the service's buy intent, starts it for requestCode, then turns the
 * activity result into listener.onSuccess (verified purchase), onError or onCancel.
 */
public final class PurchaseFlowRequest implements PurchaseListener<PendingIntent> {
	public final BillingHandler handler;
	public final int requestCode;
	/**
	 * Not final; when it is null, every later callback is ignored.
	 */
	public ForwardingCallback listener;
	public final VerifierConfig verifier;

	public PurchaseFlowRequest(BillingHandler handler, int requestCode, ForwardingCallback listener,
			VerifierConfig verifier) {
		this.handler = handler;
		this.requestCode = requestCode;
		this.listener = listener;
		this.verifier = verifier;
	}

	@Override
	public void onSuccess(PendingIntent buyIntent) {
		if (listener == null) {
			return;
		}
		try {
			((ActivityPurchaseFlow.IntentStarter) handler).start(buyIntent.getIntentSender(), requestCode);
		} catch (IntentSender.SendIntentException e) {
			// A failed start is reported as response 6.
			onFailure(6, e);
		}
	}

	@Override
	public void onFailure(int response, Exception e) {
		if (listener != null) {
			listener.onError(response, e);
		}
	}

	public void onActivityResult(int resultCode, Intent data) {
		// Local copy, so the verification listener below reports to the same callback even if the
		// field changes later.
		final ForwardingCallback l = listener;
		if (l == null) {
			return;
		}
		// A missing data Intent counts as 6, and a missing RESPONSE_CODE extra counts as 0.
		final int response = data == null ? 6 : data.getIntExtra("RESPONSE_CODE", 0);
		// 1: the user cancelled
		if (resultCode != Activity.RESULT_OK || response == 1) {
			l.onCancel();
			return;
		}
		if (response != 0) {
			l.onError(response, new BillingException(response));
			return;
		}
		try {
			final Purchase purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"),
					data.getStringExtra("INAPP_DATA_SIGNATURE"));
			// The same signature check as for the inventory's purchases.
			final GetPurchasesTask check = new GetPurchasesTask(null, null, verifier);
			// The listener is set directly, without runRequest, so these outcomes are not sent to
			// the main thread again.
			check.listener = new PurchaseListener<PurchasesResult>() {
				@Override
				public void onSuccess(PurchasesResult result) {
					// An empty result means the signature check removed the purchase.
					if (result.purchases.isEmpty()) {
						l.onError(6, new BillingException(new SecurityException("Wrong signature: " + purchase)));
					} else {
						l.onSuccess(purchase);
					}
				}

				@Override
				public void onFailure(int r, Exception e) {
					l.onError(r, e);
				}
			};
			check.verifyPurchases(Collections.singletonList(purchase), null);
		} catch (JSONException | RuntimeException e) {
			// Bad or missing purchase JSON, or any runtime error during the check, becomes error
			// 6.
			l.onError(6, e);
		}
	}
}
