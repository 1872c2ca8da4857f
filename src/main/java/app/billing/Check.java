/*
 * Precondition helpers that throw unchecked exceptions: IllegalArgumentException with a message, a
 * bare NullPointerException, or IllegalStateException.
 */
package app.billing;

public final class Check {
	public static void checkArgument(boolean ok, String message) {
		if (!ok) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void checkNotNull(Object o) {
		if (o == null) {
			throw new NullPointerException();
		}
	}

	public static void checkThread(Thread expected, Thread actual, String message) {
		// Compares references, so only the identical Thread object passes.
		if (expected != actual) {
			throw new IllegalStateException(message);
		}
	}
}
