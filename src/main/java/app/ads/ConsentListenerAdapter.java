/*
 * Passes AdController's consent result on to a ResultListener with both flags unchanged; with a
 * null listener the result is dropped.
 */
package app.ads;

import app.ads.sdk.AdController;

/** Adapter that delegates internal AdController callback into our interface. */
public final class ConsentListenerAdapter implements AdController.AdConsentCallback {
    public final ResultListener listener;

    public ConsentListenerAdapter(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean personalized, boolean shouldShowPrivacyOption) {
        if (listener != null) listener.onResult(personalized, shouldShowPrivacyOption);
    }
}
