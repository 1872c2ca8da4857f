/*
 * Decodes Base64 text with the platform decoder and turns malformed input into the checked
 * DecodingException.
 */
package app.billing;

public final class Base64 {
	public static byte[] decode(String s) throws DecodingException {
		try {
			return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new DecodingException(e);
		}
	}
}
