/*
 * Supplies the billing client with the public key string that getPublicKey returns.
 */
package com.aldavik.arabickeybaord;

import app.billing.BillingClient;

public final class PublicKeyProvider extends BillingClient.KeyProvider {
    @Override
    public String getPublicKey() {
        return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    }
}
