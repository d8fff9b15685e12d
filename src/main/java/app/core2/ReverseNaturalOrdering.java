/*
 * Singleton ordering that sorts comparables from largest to smallest, with reverse handing back
 * the ascending singleton.
 */
package app.core2;

import java.io.Serializable;
import java.util.Objects;

public final class ReverseNaturalOrdering extends OrderingBase implements Serializable {
	public static final ReverseNaturalOrdering INSTANCE;

	static {
		INSTANCE = new ReverseNaturalOrdering();
	}

	@Override
	public final int compare(Object obj, Object obj2) {
		int result;
		Comparable left = (Comparable) obj;
		Comparable right = (Comparable) obj2;
		Objects.requireNonNull(left);
		if (left == right) {
			result = 0;
		} else {
			// Compares right to left, so compare(1, 2) calls 2.compareTo(1) and gets a positive
			// result; only left is null-checked, and identical references give 0 without
			// compareTo.
			result = right.compareTo(left);
		}

		return result;
	}

	@Override
	public final OrderingBase reverse() {
		return AscendingOrder.INSTANCE;
	}

	@Override
	public final String toString() {
		return "Ordering.natural().reverse()";
	}
}
