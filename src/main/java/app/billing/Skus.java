/*
 * The two item types the billing service accepts; validate rejects any other value through Check.
 */
package app.billing;

import java.util.Arrays;
import java.util.List;

/** The item types of the billing service. */
public final class Skus {
	public static final List<String> ALL = Arrays.asList("inapp", "subs");

	public static void validate(String type) {
		// Example: "sub" throws IllegalArgumentException, while "subs" passes.
		Check.checkArgument(ALL.contains(type), "Unknown item type: " + type);
	}
}
