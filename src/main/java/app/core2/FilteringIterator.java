/*
 * Wraps an iterator and yields only the elements the predicate accepts, looking one element ahead.
 * hasNext scans the source and buffers the next match in nextValue; next hands that value out and
 * clears the buffer.
 */
package app.core2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator extends ReadOnlyIterator {
	public final ElementFilter predicate;
	public final Iterator source;
	public Object nextValue;
	/**
	 * State 2 means no look-ahead yet, 1 means a match is buffered, 3 means the source is
	 * exhausted, and 4 means a scan is running.
	 */
	public int state = 2;

	public FilteringIterator(Iterator source, ElementFilter predicate) {
		super(0);
		this.source = source;
		this.predicate = predicate;
	}

	@Override
	public final boolean hasNext() {
		boolean result = false;
		int current = this.state;
		if (current != 4) {
			if (current == 0) {
				throw new NullPointerException();
			}
			if ((current - 1) != 0) {
				if ((current - 1) != 2) {
					// Set to 4 during the scan, so a predicate that calls back into hasNext gets
					// IllegalStateException instead of recursing.
					this.state = 4;
					Object found = null;
					while (true) {
						if (!this.source.hasNext()) {
							this.state = 3;
							break;
						}

						Object candidate = this.source.next();
						if (this.predicate.accepts(candidate)) {
							found = candidate;
							break;
						}
					}

					this.nextValue = found;
					if (this.state == 3) {
						return result;
					} else {
						this.state = 1;
						return true;
					}
				}

				return result;
			}

			return true;
		} else {
			throw new IllegalStateException();
		}
	}

	@Override
	public final Object next() {
		if (this.hasNext()) {
			// Resetting to 2 makes the following hasNext scan again instead of returning the same
			// element.
			this.state = 2;
			Object obj = this.nextValue;
			this.nextValue = null;
			return obj;
		} else {
			throw new NoSuchElementException();
		}
	}
}
