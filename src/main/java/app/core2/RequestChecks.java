/*
 * Throws CheckFailedException carrying message when condition is false; otherwise returns.
 */
package app.core2;

public final class RequestChecks {
	public static void checkArgument(boolean condition, String message) throws CheckFailedException {
		if (!condition) {
			throw new CheckFailedException(message);
		}
	}
}
