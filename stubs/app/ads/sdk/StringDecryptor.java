// Stand-in for the ad SDK's StringDecryptor: decodes nothing, every call throws.
package app.ads.sdk;

public final class StringDecryptor {
    public static String decrypt(String text) {
        throw new UnsupportedOperationException("hidden string is not decoded");
    }
}
