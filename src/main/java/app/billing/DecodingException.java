/*
 * Checked exception that Base64.decode throws for malformed input, with the platform exception as
 * its cause.
 */
package app.billing;

public class DecodingException extends Exception {
	public DecodingException(Throwable cause) {
		super(cause);
	}
}
