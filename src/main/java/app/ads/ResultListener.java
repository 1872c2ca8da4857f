/*
 * Receives the consent outcome: whether personalised ads are allowed and whether a privacy button
 * is needed.
 */
package app.ads;

public interface ResultListener {
    void onResult(boolean allowPersonalizedAds, boolean privacyButtonRequired);
}
